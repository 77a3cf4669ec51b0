/*
 * Wraps an openadsdk TTNativeExpressAd shown as an interaction ad. The constructor attaches an
 * interaction listener and then calls render(), so the listener is in place before rendering
 * starts. show() stores the InterstitialAdListener and displays the ad on the given activity.
 * Clicks and shows are forwarded to that listener and reported through TTAdLoader on channel "13";
 * render results are ignored.
 */
package com.to.adsdk.wrap.fullscreen;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.TTAdLoader;

import ad.info.AdTraceInfo;
import app.interstitial.InterstitialAdListener;

public class TTNativeExpressWrap extends FullScreenAdWrapBase {
    private TTNativeExpressAd ad;
    private InterstitialAdListener listener;

    public TTNativeExpressWrap(AdRequestQueue ad, TTNativeExpressAd expressAd) {
        super(ad);
        this.ad = expressAd;
        bindInteractionListener(expressAd);
        // Rendering starts at construction, and isFresh() does not wait for it; it only checks
        // that an ad is held.
        this.ad.render();
    }

    public AdTraceInfo createTraceInfo() {
        return TTAdLoader.newResult(getAdSource(), getAdId(), getAdSceneDesc());
    }

    @Override
    public boolean isFresh() {
        return ad != null;
    }

    @Override
    public void show(Activity activity, InterstitialAdListener listener) {
        this.listener = listener;
        if (ad != null) {
            ad.showInteractionExpressAd(activity);
        }
    }

    /**
     * The parameter hides the field of the same name but holds the same object the constructor
     * passes. Inside the callbacks, listener is the wrapper's field that show() sets.
     */
    private void bindInteractionListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onInterstitialAdClicked(createTraceInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) {
                    listener.onInterstitialAdShow(createTraceInfo());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
    }

    private void reportEvent(String eventId) {
        TTAdLoader.getInstance().reportAdEvent(eventId, "13", ad2);
    }
}
