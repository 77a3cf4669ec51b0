/*
 * Wraps the SDK's SplashAD. The constructor creates it with a listener, loadAd fetches without
 * displaying, and show later hands the container to showAd. The listener forwards presentation,
 * click, dismissal and load to the AdStateListener and reports events and timing through
 * GdtAdLoader. On no fill it advances the request queue and lets AdManager show the next entry in
 * the same container, calling onAdError only when there is no next entry.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.base.common.Logger;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public class GdtSplashAdWrap extends SplashAdWrap {
    private static final String TAG = "GDTSplashAdWrap";
    private SplashAD splashAd;
    private AdStateListener callback;

    public GdtSplashAdWrap(Activity activity, AdRequestQueue request, ViewGroup container, AdStateListener callback) {
        super(request);

        this.callback = callback;
        // Measured from construction, not from loadAd, so any delay before loadAd is counted in
        // the reported time cost.
        long startTime = System.currentTimeMillis();

        splashAd = new SplashAD(activity, getAdId(), new SplashADListener() {
            @Override
            public void onADPresent() {
                Logger.debug("ToSdk", TAG, "onADPresent");
                if (callback != null) {
                    callback.onAdExpose(buildAdInfo());
                }
                // This is the same on-screen event code the other wrappers send.
                GdtAdLoader.getInstance().reportSuccess("9000000041", "10", request);

            }

            @Override
            public void onADClicked() {
                Logger.debug("ToSdk", TAG, "onADClicked");
                if (callback != null) {
                    // The click goes to onAdClose, as in the other wrappers' click handlers.
                    callback.onAdClose(buildAdInfo());
                }
                GdtAdLoader.getInstance().reportSuccess("9000000042", "10", request);
            }

            @Override
            public void onADTick(long l) {
                Logger.debug("ToSdk", TAG, "onADTick", l);
            }

            @Override
            public void onADDismissed() {
                Logger.debug("ToSdk", TAG, "onADDismissed");
                if (callback != null) {
                    // Dismissal goes to onAdShow, the listener's end-of-ad signal in this package.
                    callback.onAdShow(buildAdInfo());
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.debug("ToSdk", TAG, "onNoAD", adError.getErrorCode(), adError.getErrorMsg());
                GdtAdLoader.getInstance().reportError("10", request, adError);
                // Falls back to the next queued entry in the same container with the same
                // listener. The error is built with type 3 and the SDK code only when the queue is
                // exhausted.
                if (request.moveToNext()) {
                    AdManager.getInstance().showAdInContainer(activity, request, container, callback);
                } else if (callback != null && adError != null) {
                    callback.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), buildAdInfo());
                }
            }

            @Override
            public void onADLoaded(long l) {
                Logger.debug("ToSdk", TAG, "onADLoaded", l);
                if (callback != null) {
                    // The listener is notified before the time cost is reported.
                    callback.onAdLoaded(GdtSplashAdWrap.this, buildAdInfo());
                }
                GdtAdLoader.getInstance().reportTimeCost("10", request, System.currentTimeMillis() - startTime);
            }

            @Override
            public void onADExposure() {
                Logger.debug("ToSdk", TAG, "onADExposure");
            }
        });
    }

    @Override
    public boolean isFresh() {
        // Only checks that the SplashAD exists; it is assigned in the constructor, so this is true
        // once construction has run.
        return splashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (isFresh()) {
            // The container is passed through as given; show does not check it for null.
            splashAd.showAd(container);
        } else {
            if (callback != null) {
                callback.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildAdInfo());
            }
        }
    }

    public void loadAd() {
        Logger.info("ToSdk", TAG, "开始加载 开屏广告", getAdSceneDesc(), getAdId());
        // Fetches only; the ad is not displayed until show calls showAd.
        splashAd.fetchAdOnly();
        if (callback != null) {
            // The listener's onAdClick is used here as the load-start signal, as
            // KsSplashAdWrap.loadAd also does.
            callback.onAdClick(buildAdInfo());
        }
        GdtAdLoader.getInstance().reportSuccess("9000000038", "10", ad2);
    }

    private AdTraceInfo buildAdInfo() {
        // Trace info is built from the scene id, ad id and scene description only, so it is the
        // same for every callback.
        return GdtAdLoader.getInstance().buildLoadResult(getAdSceneId(), getAdId(), getAdSceneDesc());
    }

}
