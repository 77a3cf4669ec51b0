/*
 * Callbacks that RewardVideoAd passes to RewardVideoBase.show for one playback: close, play start,
 * reward, play end, failure with its error, click, and a show event.
 */
package ads.reward;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public interface RewardVideoListener {
    void onRewardedVideoAdClosed(AdTraceInfo adTraceInfo);
    void onRewardedVideoAdPlayStart(AdTraceInfo adTraceInfo);
    void onReward(AdTraceInfo adTraceInfo);

    void onRewardedVideoAdPlayEnd(AdTraceInfo adTraceInfo);
    void onRewardedVideoAdPlayFailed(AdTraceInfo adTraceInfo, AdError2 error);
    void onRewardedVideoAdPlayClicked(AdTraceInfo adTraceInfo);

    void onAdShow2(AdTraceInfo info);
}
