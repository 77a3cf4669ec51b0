// Stand-in for the TopOn (AnyThink) mediation SDK core: the tracker of show results (show time,
// close, show failure) and of failed requests, under the obfuscated names the project calls. The
// stand-in has no server to send to, so the reports go nowhere.
package com.anythink.core.common;

import app.ad.model.AdError2;

public class do$protected {
    private do$protected() {
    }

    /** how long the ad was on screen */
    public static void interface__22(finally$instanceof trackingInfo, boolean rewarded, long start, long end, long duration) {
    }

    /** the ad was closed */
    public static void interface__10(finally$instanceof trackingInfo, boolean rewarded) {
    }

    /** the ad failed to show */
    public static void final__4(finally$instanceof trackingInfo, AdError2 error) {
    }

    /** a request failed: its kind, error code and message, URL and extras */
    public static void interface__12(String kind, String code, String message, String url,
                                     String extra1, String extra2, String extra3) {
    }
}
