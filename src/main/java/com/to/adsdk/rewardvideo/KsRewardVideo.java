/*
 * Wraps a KsRewardVideoAd as a RewardVideoBase. Each show call installs an interaction listener
 * that turns the SDK's callbacks into RewardVideoListener events, building a new result per event
 * through buildResult. It also reports show, click and close dots through KsAdLoader.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import ads.reward.RewardVideoListener;
import ad.info.AdError2;
import ad.info.AdTraceInfo;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.KsAdLoader;

public class KsRewardVideo extends RewardVideoBase {

    private KsRewardVideoAd rewardVideoAd;

    public KsRewardVideo(KsRewardVideoAd ksRewardVideoAd, AdRequestQueue adRequestQueue) {
        super(adRequestQueue);
        this.rewardVideoAd = ksRewardVideoAd;
    }

    /**
     * Creates a new AdTraceInfo on every call via createErrorResult, which here serves successful
     * events as well as failures.
     */
    public AdTraceInfo buildResult() {
        return KsAdLoader.getInstance().createErrorResult(getAdSource(), getAdId(), getAdSceneDesc());
    }

    @Override
    public boolean isFresh() {
        // Fresh requires both an ad object and the SDK reporting it enabled.
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void show(final Activity context, final RewardVideoListener listener) {
        // Registered anew on each show, replacing any earlier listener, so only the latest
        // listener argument receives later events.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(buildResult());
                }
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                if (listener != null) {
                    // The SDK's integer what and extra values are passed as strings in the second
                    // and third positions, with type 3.
                    listener.onRewardedVideoAdPlayFailed(buildResult(), new AdError2(3, String.valueOf(what), String.valueOf(extra)));
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(buildResult());
                }
            }

            @Override
            public void onVideoPlayStart() {
                reportEvent("9000000041");
                if (listener != null) {
                    // One result serves both onAdShow2 and play start, and the show dot has
                    // already been sent before either.
                    AdTraceInfo result = buildResult();
                    listener.onAdShow2(result);
                    listener.onRewardedVideoAdPlayStart(result);
                }
            }

            @Override
            public void onRewardVerify() {
                if (listener != null) {
                    listener.onReward(buildResult());
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayClicked(buildResult());
                }
                reportEvent("9000000042");
            }
        });
        rewardVideoAd.showRewardVideoAd(context, null);
    }

    private void reportEvent(String userAgent) {
        // Reporting goes through KsAdLoader with channel "14" and ad2, not through a local
        // config.
        KsAdLoader.getInstance().reportEvent(userAgent, "14", ad2);
    }
}
