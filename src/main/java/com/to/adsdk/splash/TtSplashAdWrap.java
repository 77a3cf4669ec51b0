/*
 * Wraps an already loaded TTSplashAd given to the constructor, so this class has no loadAd, and
 * binds its download and interaction listeners at once. show puts the SDK splash view into the
 * container, or reports -9992 when no ad is held and -9994 when the view or container is null.
 * Interaction callbacks forward exposure, click, skip and countdown end to the AdStateListener.
 * Those events and the download milestones are sent through reportEvent, which packs the wrapper's
 * identifiers into a ToConfig for AdDotReporter.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.loader.TTAdLoader;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public class TtSplashAdWrap extends SplashAdWrap {
    public static final String TAG = "TTSplashAdWrap";
    private TTSplashAd splashAd;
    private AdStateListener callback;

    /**
     * Set on the first onDownloadActive and never reset, so that event goes out once per wrapper.
     */
    private boolean downloadStarted = false;

    public TtSplashAdWrap(AdRequestQueue request, TTSplashAd splashAd, AdStateListener callback) {
        super(request);
        this.splashAd = splashAd;
        this.callback = callback;

        // bindListeners dereferences splashAd, so the constructor needs a non-null ad.
        bindListeners();
    }

    private void bindListeners() {
        splashAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.info("ToSdk", TAG, "onIdle");
            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                Logger.info("ToSdk", TAG, "onDownloadActive");
                // 下载开始只上报一次
                if (!downloadStarted) {
                    downloadStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                Logger.info("ToSdk", TAG, "onDownloadFinished");
                // Unlike download start, finish and install have no once-guard and report on every
                // call.
                reportEvent("9000000045");
            }

            @Override
            public void onInstalled(String s, String s1) {
                Logger.info("ToSdk", TAG, "onInstalled");
                reportEvent("9000000046");
            }
        });

        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.info("ToSdk", TAG, "loadSplashAd onAdClicked", type);
                if (callback != null) {
                    // The click goes to onAdClose, matching the other wrappers.
                    callback.onAdClose(buildAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int i) {
                Logger.info("ToSdk", TAG, "loadSplashAd onAdShow", i);
                if (callback != null) {
                    callback.onAdExpose(buildAdInfo());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onAdSkip() {
                Logger.info("ToSdk", TAG, "loadSplashAd onAdSkip");
                if (callback != null) {
                    // Skip and countdown end both map to onAdShow, the end-of-ad signal.
                    callback.onAdShow(buildAdInfo());
                }
            }

            @Override
            public void onAdTimeOver() {
                Logger.info("ToSdk", TAG, "loadSplashAd onAdTimeOver");
                if (callback != null) {
                    callback.onAdShow(buildAdInfo());
                }
            }
        });
    }

    private AdTraceInfo buildAdInfo() {
        return TTAdLoader.newResult(getAdSceneId(), getAdId(), getAdSceneDesc());
    }

    @Override
    public boolean isFresh() {
        // Only checks that an ad was passed in.
        return splashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        AdError2 error = null;
        View view = null;
        // The error is chosen in order: -9992 if no ad is held, otherwise -9994 if the view or
        // container is null. For example, a held ad with a null container gives -9994.
        if (!isFresh()) {
            error = new AdError2(1, String.valueOf(-9992), "ad not ready");
        } else {
            view = splashAd.getSplashView();
            if (view == null || container == null) {
                error = new AdError2(1, String.valueOf(-9994), "ad view is null");
            }
        }

        if (error != null) {
            if (callback != null) {
                callback.onAdError(error, buildAdInfo());
            }
            return;
        }

        // Existing children are removed first so the splash view is the container's only child.
        container.removeAllViews();
        container.addView(view);
    }

    private void reportEvent(String event) {
        // The builder's field names do not describe what they carry here: source goes in ApiKey,
        // the event code in UserAgent, "10" in Channel, "15" in Url, ad id in Version, scene id in
        // Region and scene description in AppId.
        AdDotReporter.reportAdDot(new ToConfig.ConfigBuilder()
                .setApiKey(getAdSource())
                .setUserAgent(event)
                .setChannel("10")
                .setUrl("15")
                .setVersion(getAdId())
                .setRegion(getAdSceneId())
                .setAppId(getAdSceneDesc())
                .build());
    }
}
