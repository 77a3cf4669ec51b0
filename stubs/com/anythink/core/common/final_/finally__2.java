// Stand-in for the TopOn (AnyThink) mediation SDK core: the labels of its API log (formats,
// calls and results), under the obfuscated names the project calls.
package com.anythink.core.common.final_;

public class finally__2 {
    private finally__2() {
    }

    public static class finally__3 {
        /** format: interstitial */
        public static final String throws__2 = "Interstitial";
        /** format: rewarded video */
        public static final String protected__2 = "RewardedVideo";
        /** call: load */
        public static final String case__2 = "load";
        /** call: show */
        public static final String abstract__2 = "show";
        /** call: is the ad ready */
        public static final String extends__2 = "isAdReady";
        /** call: ad status */
        public static final String continue__2 = "checkAdStatus";
        /** result: started */
        public static final String break__3 = "start";
        /** ad status: shown */
        public static final String synchronized__4 = "show";
        /** ad status: video ended */
        public static final String switch__4 = "video end";
        /** ad status: closed */
        public static final String finally__4 = "close";
        /** result: success */
        public static final String boolean__4 = "success";
    }
}
