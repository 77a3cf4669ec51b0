/*
 * Loads a splash screen ad through the SDK load manager for the scene id given at construction and
 * shows it as a fragment. The constructor only stores its arguments. loadAd(ViewGroup) issues the
 * request, stores the loaded ad in onSplashScreenAdLoad, and on error advances the request queue
 * so AdManager can show the next entry in the same view group. show needs a loaded, enabled ad and
 * a FragmentActivity, and replaces the container's fragment. Its interaction listener forwards
 * start, end, skip and errors to the AdStateListener.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.loader.KsAdLoader;
import com.to.base.common.Logger;
import com.to.base.common.ToastUtils;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public class KsSplashAdWrap extends SplashAdWrap {
    private static final String TAG = "KSSplashAdWrap";
    /**
     * Null until onSplashScreenAdLoad runs; isFresh and show depend on it.
     */
    private KsSplashScreenAd splashScreenAd;
    /**
     * Used only by the load fallback; show receives its own activity parameter, which shadows this
     * field.
     */
    private Activity activity;
    private AdStateListener callback;
    private long sceneId;

    // 只处理首次 onAdShowStart 回调
    private boolean adShown = false;

    public KsSplashAdWrap(Activity activity, AdRequestQueue request, long sceneId, AdStateListener callback) {
        super(request);
        this.activity = activity;
        this.callback = callback;
        this.sceneId = sceneId;
    }

    @Override
    public boolean isFresh() {
        // Requires both a loaded ad and the SDK reporting it enabled.
        return splashScreenAd != null && splashScreenAd.isAdEnable();
    }

    public void loadAd(ViewGroup viewGroup) {
        KsScene scene = new KsScene.Builder(sceneId).build();

        // With no load manager, only an error is logged: no request is sent, no load-start event
        // is reported and no error callback fires. onAdClick below still fires.
        if (KsAdSDK.getLoadManager() != null) {
            long startTime = System.currentTimeMillis();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    Logger.error("ToSdk", TAG, "loadSplashAd onError", i, s, getAdId());
                    KsAdLoader.getInstance().reportError("10", ad2, i);
                    // The fallback uses the constructor's activity and the view group passed to
                    // loadAd.
                    if (ad2.moveToNext()) {
                        AdManager.getInstance().showAdInContainer(activity, ad2, viewGroup, callback);
                    } else if (callback != null) {
                        callback.onAdError(new AdError2(3, String.valueOf(i), s), buildAdInfo());
                    }
                }

                // This callback has no body, so request results are ignored.
                public void onRequestResult(int i) {

                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                    Logger.info("ToSdk", TAG, "loadSplashAd onSplashScreenAdLoad");
                    KsAdLoader.getInstance().reportLoadDuration("10", ad2, System.currentTimeMillis() - startTime);
                    // Stored before the listener is notified so that a show call made from
                    // onAdLoaded already sees the ad. A null argument leaves isFresh false, and
                    // show then reports -9992.
                    splashScreenAd = ksSplashScreenAd;
                    if (callback != null) {
                        callback.onAdLoaded(KsSplashAdWrap.this, buildAdInfo());
                    }
                }
            });

            // Reported right after the request is issued, before any result arrives.
            KsAdLoader.getInstance().reportEvent("9000000038", "10", ad2);
        } else {
            Logger.error("ToSdk", TAG, "KsAdSDK.getLoadManager() is null");
        }
        // Reached on both branches, so the load-start signal goes out even when no request was
        // made.
        if (callback != null) {
            callback.onAdClick(buildAdInfo());
        }

        Logger.info("ToSdk", TAG, "开始加载 开屏广告", sceneId);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Without a ready ad, the listener gets -9992 and no fragment is created.
        if (!isFresh()) {
            if (callback != null) {
                callback.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildAdInfo());
            }
            return;
        }

        // A new listener is built on each show, but adShown lives on the wrapper and is never
        // reset, so exposure is reported at most once per wrapper.
        KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowStart() {
                if (adShown) {
                    return;
                } else {
                    adShown = true;
                }
                Logger.info("ToSdk", TAG, "loadSplashAd onAdShowStart");
                KsAdLoader.getInstance().reportEvent("9000000041", "10", ad2);
                if (callback != null) {
                    callback.onAdExpose(buildAdInfo());
                }
            }

            @Override
            public void onAdShowEnd() {
                Logger.info("ToSdk", TAG, "loadSplashAd onAdShowEnd");
                if (callback != null) {
                    // End of display and skip, below, both map to onAdShow.
                    callback.onAdShow(buildAdInfo());
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                Logger.info("ToSdk", TAG, "loadSplashAd onAdShowError", i, s);
                if (callback != null) {
                    callback.onAdError(new AdError2(3, String.valueOf(i), s), buildAdInfo());
                }
            }

            @Override
            public void onAdClicked() {
                // A click only shows a toast and reports the event; the listener is not called.
                ToastUtils.show("广告点击");
                Logger.info("ToSdk", TAG, "loadSplashAd onAdClicked");
                KsAdLoader.getInstance().reportEvent("9000000042", "10", ad2);
            }

            @Override
            public void onSkippedAd() {
                Logger.info("ToSdk", TAG, "loadSplashAd onSkippedAd");
                if (callback != null) {
                    callback.onAdShow(buildAdInfo());
                }
            }
        };

        // The fragment is requested before the activity type is checked. For a
        // non-FragmentActivity the failure is only logged, with no error callback.
        Fragment fragment = splashScreenAd.getFragment(interactionListener);
        // replace targets container.getId(), so the container needs an id in this activity's
        // layout. commitAllowingStateLoss lets the commit proceed even after the activity state
        // has been saved.
        if (activity instanceof FragmentActivity) {
            Logger.info("ToSdk", TAG, "loadSplashAd replace fragment");
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment)
                    .commitAllowingStateLoss();
        } else {
            Logger.error("ToSdk", TAG, "loadSplashAd activity is not extend FragmentActivity");
        }
    }

    private AdTraceInfo buildAdInfo() {
        return KsAdLoader.getInstance().createErrorResult(getAdSceneId(), getAdId(), getAdSceneDesc());
    }
}
