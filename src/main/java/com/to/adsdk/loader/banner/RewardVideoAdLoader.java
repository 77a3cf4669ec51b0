/*
 * Loads rewarded videos through RewardVideoManager wrapped in MediatedRewardVideo, and routes the
 * manager's callbacks. The load outcome goes to the load listener; playback events go to the
 * wrapper. requestAd binds the callback, calls show and reports the request. A cache hit rebinds
 * with no load listener. doLoad sends requests to AdManager.loadAd.
 */
package com.to.adsdk.loader.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.render.base.ExpiringAdHolder;
import com.to.adsdk.rewardvideo.MediatedRewardVideo;
import com.to.base.common.Logger;
import ad.info.AdTraceInfo;
import app.ad.model.AdError2;
import app.ad.model.AdInfo2;
import ads.sdk.rewardvideo.api.RewardVideoAdListener;
import ads.sdk.rewardvideo.api.RewardVideoManager;

public class RewardVideoAdLoader extends AbstractFormatLoader {

    private static final String TAG = "ToATRewardVideoAdLoader";

    public RewardVideoAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void onCacheHit(ExpiringAdHolder adHolder) {
        // The class uses the raw base type, so the holder is cast; a holder of any other type
        // throws ClassCastException.
        handleCachedAd((MediatedRewardVideo) adHolder);
    }

    protected void handleCachedAd(MediatedRewardVideo ad) {
        Logger.info("ToSdk",TAG, "onAdLoadedFromCache", getAdId());
        bindRewardListener(ad, null);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener loadListener) {
        String adId = adRequest.getAdId();
        RewardVideoManager rewardVideoManager = new RewardVideoManager(context, adId);
        // The callback is bound before show(), so it is in place for events that call raises.
        bindRewardListener(new MediatedRewardVideo(rewardVideoManager, adRequest), loadListener);
        rewardVideoManager.show();
        loadListener.onAdRequest(buildResult());
    }

    @Override
    protected void doLoad(Context context, AdRequestQueue requestInfo, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context, requestInfo, listener);
    }

    /**
     * A null wrapper, or a wrapper without a manager, leaves the manager without a callback.
     */
    private void bindRewardListener(MediatedRewardVideo ad, final AdLoadListener loadListener) {
        if (ad == null) {
            return;
        }
        final RewardVideoManager manager = ad.getAdSource2();
        if (manager == null) {
            return;
        }
        // Judged by the bodies: onAdShown reports load success. onAdLoaded calls notifyClose,
        // onAdClosed calls notifyShow, onAdVideoEnd calls notifyClick, onAdVideoStart calls
        // notifyReward, and onAdDismissed calls notifyVideoComplete.
        manager.setAdListener(new RewardVideoAdListener() {
            @Override
            public void onAdShown() {
                Logger.info("ToSdk", TAG,"onRewardedVideoAdLoaded from network", getAdId());
                // For a preload the callback is removed after the load report, so the wrapper gets
                // no playback events until a cache hit rebinds one.
                if (isPreload()) {
                    manager.setAdListener(null);
                }
                if (loadListener != null)
                    loadListener.onAdLoaded(ad, buildResult(), false);
            }

            @Override
            public void onAdLoaded(AdInfo2 adInfo) {
                Logger.info("ToSdk", TAG,"onRewardedVideoAdClosed", getAdId());
                ad.notifyClose(adInfo);
            }

            @Override
            public void onAdClosed(AdInfo2 adInfo) {
                Logger.info("ToSdk", TAG,"onRewardedVideoAdPlayStart", getAdId());
                ad.notifyShow(adInfo);
            }

            @Override
            public void onAdVideoEnd(AdInfo2 adInfo) {
                Logger.info("ToSdk", TAG,"onRewardedVideoAdPlayClicked", getAdId());
                ad.notifyClick(adInfo);
            }

            @Override
            public void onAdVideoStart(AdInfo2 adInfo) {
                Logger.info("ToSdk", TAG,"onReward", getAdId());
                ad.notifyReward(adInfo);
            }

            // This is the only callback that reports failure to the load listener.
            @Override
            public void onAdShowFailed(AdError2 adError) {

                Logger.info("ToSdk", TAG,"onRewardedVideoAdFailed", getAdId(), adError.getMessage());
                // The SDK error is converted to the SDK's AdError2, and a null load listener skips the
                // notification.
                ad.info.AdError2 errorInfo2 = new ad.info.AdError2(adError);
                AdTraceInfo resultInfo = buildResult();
                if (loadListener != null)
                    loadListener.onAdError(errorInfo2, resultInfo);
            }

            @Override
            public void onAdDismissed(AdInfo2 adInfo) {
                Logger.info("ToSdk", TAG,"onRewardedVideoAdPlayEnd", getAdId());
                ad.notifyVideoComplete(adInfo);
            }

            // This failure goes only to the wrapper, with its ad info; the load listener is not
            // called.
            @Override
            public void onAdLoadFailed(AdError2 adError, AdInfo2 adInfo) {
                Logger.info("ToSdk", TAG,"onRewardedVideoAdPlayFailed", getAdId(), adError.getMessage());
                ad.notifyError(adError, adInfo);
            }
        });
    }

}
