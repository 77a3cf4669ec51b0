/*
 * Base observer for withdraw progress and reward video ad events; subclasses must handle progress
 * and label updates, while every other hook is an empty default they may override as needed.
 */
package final_.break_.withdraw;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import ads.reward.RewardVideoAd;

public abstract class WithdrawObserver {

    public abstract void onProgress(float value, float coins);

    public abstract void onLabel(String txt);

    /**
     * Gets the ad itself plus trace info and a success flag, unlike the other hooks, which get
     * only trace or error data.
     */
    public void onTransition(RewardVideoAd ad, AdTraceInfo adTraceInfo, boolean success) {
    }

    public void onStep(AdError2 info, AdTraceInfo adTraceInfo) {
    }

    public void onSwap(AdTraceInfo adTraceInfo, AdError2 from) {
    }

    public void onSkip(AdTraceInfo adTraceInfo) {
    }

    public void onRelease(AdTraceInfo adTraceInfo) {
    }

    public void onAcquire(AdTraceInfo adTraceInfo) {
    }

    public void onReset() {
    }

    public void onBind(AdTraceInfo adTraceInfo) {
    }

    public void onUnbind(AdTraceInfo adTraceInfo) {
    }

    public void attachChild(AdTraceInfo adTraceInfo) {
    }

    public void detachChild(AdTraceInfo adTraceInfo) {
    }


}
