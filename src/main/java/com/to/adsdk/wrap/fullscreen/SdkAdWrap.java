/*
 * Wraps an InterstitialAdController in the full-screen wrapper interface. show() stores the
 * listener. It has the controller display on the given activity when prepareAd() succeeds, and
 * otherwise reports a video error. The notify methods are called from outside with ad info and
 * pass each event to that stored listener. Close, click and show also send dot events through
 * AdDotReporter, and show additionally goes to AdReportHelper with the scene id.
 */
package com.to.adsdk.wrap.fullscreen;

import android.app.Activity;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.AtAdLoader;
import com.to.tosdk.ToConfig;

import ad.info.AdTraceInfo;
import app.interstitial.InterstitialAdListener;
import ad.info.captor.AdReportHelper;
import app.interstitial.callback.InterstitialAdController;
import app.ad.model.AdError2;

public class SdkAdWrap extends FullScreenAdWrapBase {
    /**
     * May be null; isFresh() and show() both treat a null controller as not ready.
     */
    private InterstitialAdController controller;
    private InterstitialAdListener listener;

    public SdkAdWrap(InterstitialAdController controller, AdRequestQueue ad) {
        super(ad);
        this.controller = controller;
    }

    public InterstitialAdController getController() {
        return controller;
    }

    public void notifyClosed(app.ad.model.AdInfo2 info) {
        // Close reports before notifying the listener, while notifyClicked reports after. The
        // video start, video end and error notifications report nothing.
        reportEvent("9000000043", info);
        if (listener != null) {
            listener.onInterstitialAdClose(createTraceInfo(info));
        }
    }

    public void notifyVideoStart(app.ad.model.AdInfo2 info) {
        if (listener != null) {
            listener.onInterstitialAdVideoStart(createTraceInfo(info));
        }
    }

    public void notifyVideoEnd(app.ad.model.AdInfo2 info) {
        if (listener != null) {
            listener.onInterstitialAdVideoEnd(createTraceInfo(info));
        }
    }

    public void notifyClicked(app.ad.model.AdInfo2 info) {
        if (listener != null) {
            listener.onInterstitialAdClicked(createTraceInfo(info));
        }
        reportEvent("9000000042", info);
    }

    public void notifyShow(app.ad.model.AdInfo2 info) {
        // One trace result is built and shared by the listener and AdReportHelper, so both receive
        // the same object.
        AdTraceInfo traceInfo = createTraceInfo(info);
        if (listener != null) {
            listener.onInterstitialAdShow(traceInfo);
        }
        reportEvent("9000000041", info);
        AdReportHelper.reportInfo(getAdSceneId(), traceInfo);
    }

    public void notifyError(AdError2 error) {
        if (listener != null) {
            // No ad info is available here, so the trace result is built with null info.
            listener.onInterstitialAdVideoError(createTraceInfo(null), new ad.info.AdError2(error));
        }
    }

    @Override
    public boolean isFresh() {
        // Readiness is asked of the controller on every call; nothing is cached.
        return controller != null && controller.prepareAd();
    }

    @Override
    public void show(Activity topActivity, InterstitialAdListener listener) {
        this.listener = listener;
        // Readiness is checked again at show time instead of relying on an earlier isFresh().
        if (controller != null && controller.prepareAd()) {
            this.controller.showOnActivity(topActivity);
            return;
        }

        if (this.listener != null) {
            // A show that is not ready ends in a video error with type 1, code "-9992" and message
            // "ad not ready"; no close notification follows.
            this.listener.onInterstitialAdVideoError(this.createTraceInfo(null),
                    new ad.info.AdError2(1, String.valueOf(-9992), "ad not ready"));
        }
    }


    /**
     * 针对当前广告，创建返回给ToSDK的结果
     */
    private AdTraceInfo createTraceInfo(app.ad.model.AdInfo2 info) {
        return AtAdLoader.getInstance().createErrorResult(getAdSource(), getAdId(), getAdSceneDesc(), info);
    }


    public void reportEvent(String eventId, app.ad.model.AdInfo2 info) {
        // Packs the event into a ToConfig for AdDotReporter: the event id, the fixed values "2"
        // and "13", the source, ad id, scene id and scene description.
        ToConfig.ConfigBuilder builder = new ToConfig.ConfigBuilder().setUserAgent(eventId)
                .setHost("2").setChannel("13").setApiKey(getAdSource()).setPkg(getAdId())
                .setRegion(getAdSceneId()).setAppId(getAdSceneDesc());
        // Ad info fields are added only when info is given. The URL goes through String.valueOf,
        // and the cache size is narrowed to int.
        if (info != null) {
            builder.setUrl(String.valueOf(info.getUrl()))
                    .setVersion(info.getVersion())
                    .setRetryCount(info.getRetryCount()).setCacheSize((int) info.getCacheSize());
        }
        AdDotReporter.reportAdDot(builder.build());
    }
}
