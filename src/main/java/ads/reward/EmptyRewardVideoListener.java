/*
 * Reward video callbacks with empty bodies that RewardVideoAd invokes, so a subclass overrides
 * only the events it handles. RewardVideoAd logs each event from the base ad and then calls one of
 * these methods, when a listener was given.
 */
package ads.reward;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public class EmptyRewardVideoListener {
    public void onRewardedVideoAdClosed(AdTraceInfo adTraceInfo) {}
    public void onRewardVideoLoaded(AdTraceInfo adTraceInfo) {}
    public void onRewardedVideoAdPlayStart(AdTraceInfo adTraceInfo) {}
    public void onReward(AdTraceInfo adTraceInfo) {}
    public void onRewardedVideoAdPlayEnd(AdError2 error, AdTraceInfo adTraceInfo) {}
    public void onRewardVideoRewarded(RewardVideoAd video, AdTraceInfo adTraceInfo, boolean isFallback) {}
    public void onRewardVideoError(AdTraceInfo adTraceInfo) {}
    public void onRewardedVideoAdPlayFailed(AdTraceInfo adTraceInfo, AdError2 error) {}
    public void onRewardedVideoAdPlayClicked(AdTraceInfo info) {}

    public void onAdShow(AdTraceInfo info) {}
}
