/*
 * Loads interstitials through InterstitialAdController, wraps each one in SdkAdWrap, and relays
 * controller events to the wrapper and the load listener. The network path is requestAd, which
 * creates the controller, binds the callback, calls showDefault and then reports the request. The
 * cache path is onCacheHit, which rebinds a callback with no load listener, so only wrapper
 * notifications fire. doLoad sends requests to AdManager.preloadAd.
 */
package com.to.adsdk.loader.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.wrap.fullscreen.SdkAdWrap;
import com.to.base.common.Logger;
import ad.info.AdTraceInfo;
import app.ad.model.AdError2;
import app.ad.model.AdInfo2;
import app.interstitial.callback.AdCallback;
import app.interstitial.callback.InterstitialAdController;

public class InterstitialAdLoader extends AbstractFormatLoader<SdkAdWrap> {

    private static final String TAG = "ToATInterstitialAdLoader";

    public InterstitialAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener<SdkAdWrap> loadListener) {
        super(context, adRequest, loadListener);
    }

    @Override
    protected void onCacheHit(SdkAdWrap adHolder) {
        Logger.info("ToSdk",TAG, "onAdLoadedFromCache", getAdId());
        // With a null load listener, load success or failure on a cached ad reaches no one; show,
        // click, close and video events still reach the wrapper.
        bindInterstitialListener(adHolder, null);
    }

    @Override
    protected void requestAd(final @NonNull AdLoadListener loadListener) {
        String adId = adRequest.getAdId();
        InterstitialAdController adController = new InterstitialAdController(context, adId);
        // The callback is bound before showDefault, so it is already in place for any event that
        // call raises.
        bindInterstitialListener(new SdkAdWrap(adController, adRequest), loadListener);
        adController.showDefault();
        // onAdRequest fires after the controller has started, whatever the outcome turns out to
        // be.
        loadListener.onAdRequest(buildResult());
    }

    @Override
    protected void doLoad(Context context, AdRequestQueue requestInfo, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, requestInfo, listener);
    }

    /**
     * Returns without binding if the wrapper or its controller is null. The load listener may be
     * null (onCacheHit passes null), and each use checks for that.
     */
    private void bindInterstitialListener(final SdkAdWrap interstitialAd, @NonNull final AdLoadListener loadListener) {
        Logger.info("ToSdk", TAG,"setInterstitialAdListener", getAdId());
        if (interstitialAd == null) {
            return;
        }
        final InterstitialAdController atInterstitial = interstitialAd.getController();
        Logger.info("ToSdk",TAG, "setInterstitialAdListener", "atInterstitial" , atInterstitial);
        if (atInterstitial == null) {
            return;
        }
        Logger.info("ToSdk",TAG, "setAdListener");
        // Display callbacks map one to one onto the wrapper: show start to notifyVideoStart, video
        // end to notifyVideoEnd, close, click, shown, and show failure to notifyError.
        atInterstitial.setAdListener(new AdCallback() {
            @Override
            public void onAdShowStart(AdInfo2 adInfo) {
                if (interstitialAd != null) {
                    interstitialAd.notifyVideoStart(adInfo);
                }
                Logger.info("ToSdk", TAG,"onInterstitialAdVideoStart", getAdId());
            }

            @Override
            public void onAdVideoEnd(AdInfo2 adInfo) {
                if (interstitialAd != null) {
                    interstitialAd.notifyVideoEnd(adInfo);
                }
                Logger.info("ToSdk", TAG,"onInterstitialAdVideoEnd", getAdId());
            }

            @Override
            public void onAdClosed(AdInfo2 adInfo) {
                if (interstitialAd != null) {
                    interstitialAd.notifyClosed(adInfo);
                }
                Logger.info("ToSdk", TAG,"onInterstitialAdClose", getAdId());
            }

            @Override
            public void onAdClicked(AdInfo2 adInfo) {
                if (interstitialAd != null) {
                    interstitialAd.notifyClicked(adInfo);
                }
                Logger.info("ToSdk", TAG,"onInterstitialAdClicked", getAdId());
            }

            @Override
            public void onAdShown(AdInfo2 adInfo) {
                if (interstitialAd != null) {
                    interstitialAd.notifyShow(adInfo);
                }
                Logger.info("ToSdk", TAG,"onInterstitialAdShow", getAdId());
            }

            @Override
            public void onAdShowFailed(AdError2 adError) {
                if (interstitialAd != null) {
                    interstitialAd.notifyError(adError);
                }
                Logger.info("ToSdk", TAG,"onInterstitialAdVideoError", getAdId());
            }

            @Override
            public void onAdLoadFailed(AdError2 adError) {
                // A load failure is converted to the SDK's AdError2 and passed on together with this
                // loader's result.
                Logger.info("ToSdk", TAG,"onInterstitialAdLoadFail", getAdId(), adError.getMessage());
                ad.info.AdError2 errorInfo2 = new ad.info.AdError2(adError);
                // The result is built when the failure arrives, from this loader's current request
                // fields.
                AdTraceInfo resultInfo = buildResult();
                if (loadListener != null)
                    loadListener.onAdError(errorInfo2, resultInfo);
            }

            @Override
            public void onAdLoaded() {
                Logger.info("ToSdk", TAG,"onInterstitialAdLoaded from network", getAdId());
                // For a preload the callback is detached after loading, so later events from this
                // controller are not relayed until onCacheHit binds a new callback.
                if (isPreload()) {
                    atInterstitial.setAdListener(null);
                }
                // false marks this as a network load, not a cache hit.
                if (loadListener != null)
                    loadListener.onAdLoaded(interstitialAd, buildResult(), false);
            }

        });
    }

}
