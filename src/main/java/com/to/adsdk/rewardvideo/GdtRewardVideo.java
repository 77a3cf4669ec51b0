/*
 * Adapts a RewardVideoAD to the shared listener contract. The ad object is injected through
 * setRewardVideoAd, and show stores the caller's listener and starts playback. The class itself
 * acts as the RewardVideoListener whose callbacks relay events to that stored listener. Show,
 * click and close also send a dot built by reportEvent.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;
import ads.reward.RewardVideoListener;
import ad.info.AdError2;
import ad.info.AdTraceInfo;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.tosdk.ToConfig;

public class GdtRewardVideo extends RewardVideoBase implements RewardVideoListener {

    /**
     * Must be set through setRewardVideoAd before show, which calls it without a null check;
     * isFresh treats null as not fresh.
     */
    private RewardVideoAD rewardVideoAd;
    private String posId;
    private RewardVideoListener listener;

    public GdtRewardVideo(AdRequestQueue adRequestQueue) {
        super(adRequestQueue);
        this.posId = adRequestQueue.getAdId();
    }

    public void setRewardVideoAd(RewardVideoAD rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isFresh() {
        if (rewardVideoAd == null) {
            return false;
        }
        // Any validity other than SHOWED or OVERDUE counts as fresh, so the ad stays usable until
        // it has been shown or has expired.
        VideoAdValidity videoAdValidity = rewardVideoAd.checkValidity();
        return !VideoAdValidity.SHOWED.equals(videoAdValidity) && !VideoAdValidity.OVERDUE.equals(videoAdValidity);
    }

    @Override
    public void show(Activity context, RewardVideoListener listener) {
        // Replaces any listener from an earlier show; callbacks arriving before show find it null,
        // so they send only their dot, where they have one.
        this.listener = listener;
        rewardVideoAd.showAD(context);
    }

    @Override
    public void onRewardedVideoAdClosed(AdTraceInfo result) {
        // The close dot is sent before relaying, while show and click relay first and report
        // afterwards.
        reportEvent("9000000043");
        if (listener != null) {
            listener.onRewardedVideoAdClosed(result);
        }
    }

    @Override
    public void onAdShow2(AdTraceInfo result) {
        if (listener != null) {
            listener.onAdShow2(result);
        }
        reportEvent("9000000041");
    }

    @Override
    public void onRewardedVideoAdPlayStart(AdTraceInfo result) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayStart(result);
        }
    }

    @Override
    public void onRewardedVideoAdPlayEnd(AdTraceInfo result) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayEnd(result);
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(AdTraceInfo result) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayClicked(result);
        }
        reportEvent("9000000042");
    }

    @Override
    public void onReward(AdTraceInfo result) {
        if (listener != null) {
            listener.onReward(result);
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdTraceInfo result, AdError2 error) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayFailed(result, error);
        }
    }

    private void reportEvent(String userAgent) {
        // Event code goes in the user agent, ad source in the API key, position id in the version,
        // scene id in the region and scene description in the app id; channel and URL are fixed.
        ToConfig config = new ToConfig.ConfigBuilder()
                .setApiKey(getAdSource())
                .setUserAgent(userAgent)
                .setChannel("14")
                .setUrl("8")
                .setVersion(posId)
                .setRegion(getAdSceneId())
                .setAppId(getAdSceneDesc())
                .build();
        AdDotReporter.reportAdDot(config);
    }
}
