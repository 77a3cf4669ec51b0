/*
 * Callbacks that report a reward ad's readiness, an updated RewardVideoAd instance, and its
 * closing.
 */
package ads.reward;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public interface AdEventListener2 {
    void onAdReady(AdError2 error, AdTraceInfo adTraceInfo);
    void onAdUpdate(RewardVideoAd ad, AdTraceInfo adTraceInfo);
    void onAdClosed(AdTraceInfo adTraceInfo);
}
