/*
 * Abstract observer for the card-reward flow. Subclasses must handle errors and progress, while
 * the start, success and ad-lifecycle hooks do nothing unless overridden.
 */
package app.withdraw.callback;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import ads.reward.RewardVideoAd;

public abstract class WithdrawObserver {
    public void onStart() {
    }

    /**
     * WithdrawV2Manager.showCardReward calls this directly when the reward is unavailable, so
     * every subclass has to handle that case.
     */
    public abstract void onError(String msg);

    public void onSuccess(AdTraceInfo info) {
    }

    public abstract void onProgress(float progress, float maxProgress);

    public void onAdLoaded(AdTraceInfo info) {
    }

    public void onAdShow(AdTraceInfo info) {
    }

    public void onAdClick(AdTraceInfo info) {
    }

    public void onAdClose(AdTraceInfo info) {
    }

    public void onAdSkip(AdTraceInfo info) {
    }

    public void onAdFail(AdTraceInfo info, AdError2 error) {
    }

    public void onAdComplete(AdTraceInfo info) {
    }

    public void onRewardVerify(RewardVideoAd ad, AdTraceInfo info, boolean verify) {
    }

    public void onAdError(AdError2 error, AdTraceInfo info) {
    }
}
