/*
 * Wraps a com.qq.e express ad data object. render attaches an event listener and starts the SDK
 * render, and a successful render passes the SDK's ad view to the caller's listener. Exposure,
 * click and close events are reported through GdtAdLoader with the held request.
 */
package com.to.adsdk.render.impl;

import android.content.Context;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.base.common.Logger;

import ad.info.AdTraceInfo;

public class GdtNativeAdWrap extends AbstractAdWrap {
    public static final String TAG = "GDTNativeAdWrap";
    private NativeExpressADData2 adData;
    /**
     * Kept in a field so that the success callback reaches the listener from the latest render
     * call.
     */
    private AdRenderListener renderListener;


    public GdtNativeAdWrap(AdRequestQueue adRequest, NativeExpressADData2 adData) {
        super(adRequest);
        this.adData = adData;
    }

    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
        }
    }

    @Override
    public void resume() {

    }

    /**
     * Builds a load result from the request's source, id and scene description; each of these is
     * null when no request is held.
     */
    public AdTraceInfo buildAdInfo() {
        return GdtAdLoader.getInstance().buildLoadResult(getAdSource(), getAdId(), getAdSceneDesc());
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(Context context, final AdRenderListener renderListener) {
        // Without ad data, render returns without notifying the listener.
        if (adData == null) {
            return;
        }
        this.renderListener = renderListener;
        adData.setAdEventListener(new AdEventListener() {
            @Override
            public void onExposed() {
                Logger.debug("ToSdk", TAG, "onExposed: " + adData);
                reportEvent("9000000041");
            }

            @Override
            public void onClick() {
                Logger.debug("ToSdk", TAG, "onClick: " + adData);
                reportEvent("9000000042");
            }

            @Override
            public void onAdClosed() {
                Logger.debug("ToSdk", TAG, "onAdClosed: " + adData);
                reportEvent("9000000043");
            }

            @Override
            public void onRenderFail() {
                // A render failure is only logged; the listener receives neither onRendered nor
                // onError.
                Logger.debug("ToSdk", TAG, "onRenderFail: " + adData);
            }


            @Override
            public void onRenderSuccess() {
                Logger.debug("ToSdk", TAG, "onRenderSuccess: " + adData);
                if (GdtNativeAdWrap.this.renderListener != null) {
                    GdtNativeAdWrap.this.renderListener.onRendered(adData.getAdView(), position);
                }
            }

        });
        // Called only after the event listener is set, so the render outcome is delivered through
        // that listener.
        adData.render();
    }

    private void reportEvent(String eventType) {
        GdtAdLoader.getInstance().reportSuccess(eventType,"11",ad2);
    }
}
