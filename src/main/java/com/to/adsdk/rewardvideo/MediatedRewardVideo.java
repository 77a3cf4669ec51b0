/*
 * Adapts a RewardVideoManager to the RewardVideoListener contract. show keeps the caller's
 * listener and displays the ad when the manager is ready. The public notify methods translate
 * per-ad AdInfo2 callbacks into listener events. notifyShow, notifyClick and notifyClose also send
 * dots that include the AdInfo2 data when it is present.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.AtAdLoader;
import com.to.tosdk.ToConfig;
import ads.reward.RewardVideoListener;
import ad.info.AdError2;
import ad.info.AdTraceInfo;
import ads.sdk.rewardvideo.api.RewardVideoManager;
import app.ad.model.AdInfo2;

public class MediatedRewardVideo extends RewardVideoBase {

    /**
     * Not the value returned by getAdSource, which feeds results and dots; this manager is exposed
     * through getAdSource2.
     */
    private RewardVideoManager adSource;
    private RewardVideoListener listener;

    public MediatedRewardVideo(RewardVideoManager adSource, AdRequestQueue adRequestQueue) {
        super(adRequestQueue);
        this.adSource = adSource;
    }

    public RewardVideoManager getAdSource2() {
        return adSource;
    }

    public void notifyClose(AdInfo2 ad) {
        reportEvent("9000000043", ad);
        if (listener != null) {
            listener.onRewardedVideoAdClosed(buildResult(ad));
        }
    }

    /**
     * Sends play start rather than onAdShow2, which show itself sends right after display; the
     * result is built the same way as buildResult(ad).
     */
    public void notifyShow(AdInfo2 ad) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayStart(AtAdLoader.getInstance().createErrorResult(getAdSource(), getAdId(), getAdSceneDesc(), ad));
        }
        reportEvent("9000000041", ad);
    }

    @Override
    public void show(Activity context, RewardVideoListener listener) {
        this.listener = listener;
        // A missing or unready manager yields a failure with type 1 and code -9992, and nothing is
        // displayed.
        if (adSource != null && adSource.isAdReady()) {
            adSource.show(context);
            if (listener != null) {
                // onAdShow2 fires right after adSource.show returns, with a result built from null
                // ad info.
                listener.onAdShow2(buildResult(null));
            }
        } else {
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(buildResult(null), new AdError2(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void notifyVideoComplete(AdInfo2 ad) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayEnd(buildResult(ad));
        }
    }

    public void notifyClick(AdInfo2 ad) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayClicked(buildResult(ad));
        }
        reportEvent("9000000042", ad);
    }

    public void notifyReward(AdInfo2 ad) {
        if (listener != null) {
            listener.onReward(buildResult(ad));
        }
    }

    public void notifyError(app.ad.model.AdError2 error, AdInfo2 ad) {
        if (listener != null) {
            // Converts the manager's error into the listener's AdError2 through the constructor
            // that takes it.
            listener.onRewardedVideoAdPlayFailed(buildResult(ad), new AdError2(error));
        }
    }

    private AdTraceInfo buildResult(AdInfo2 ad) {
        return AtAdLoader.getInstance().createErrorResult(getAdSource(), getAdId(), getAdSceneDesc(), ad);
    }

    @Override
    public boolean isFresh() {
        return adSource != null && adSource.isAdReady();
    }

    public void reportEvent(String userAgent, AdInfo2 adInfo2) {
        ToConfig.ConfigBuilder configBuilder = new ToConfig.ConfigBuilder()
                .setUserAgent(userAgent)
                .setHost("2")
                .setChannel("14")
                .setApiKey(getAdSource())
                .setPkg(getAdId())
                .setRegion(getAdSceneId())
                .setAppId(getAdSceneDesc());
        // Without ad info only the base fields are sent; with it, source id, version, retry count
        // and cache size are added, the cache size narrowed to int.
        if (adInfo2 != null) {
            configBuilder.setUrl(String.valueOf(adInfo2.getAdSourceId()))
                    .setVersion(adInfo2.getAdVersion())
                    .setRetryCount(adInfo2.getRetryCount())
                    .setCacheSize((int) adInfo2.getCacheSize());
        }
        ToConfig config = configBuilder.build();
        AdDotReporter.reportAdDot(config);
    }
}
