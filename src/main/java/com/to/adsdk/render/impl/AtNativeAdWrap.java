/*
 * Wraps a com.anythink native ad source. render obtains the ad object once, attaches event
 * callbacks, builds an AtNativeAdRender into an ATNativeAdView and hands that view to the caller's
 * listener. Freshness here is the source's ready status rather than the inherited one-hour window.
 * Click, show and close events are reported through AtAdLoader and tagged by whether the renderer
 * marked the wrapper attached.
 */
package com.to.adsdk.render.impl;

import android.content.Context;

import com.anythink.nativead.api.ATNativeAdView;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.AtAdLoader;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;

import ad.info.AdError2;
import app.ad.model.AdInfo2;
import app.ad.model.AdStatusInfo;

public class AtNativeAdWrap extends AbstractAdWrap {
    public static final String TAG = "ATNativeAdWrap";
    private com.anythink.nativead.api.interface__2 adSource;
    private com.anythink.nativead.api.break_ nativeAd;
    private ATNativeAdView adView;
    /**
     * Captured in the show callback and used by the close report, so it is still null if a close
     * happens before any show.
     */
    private AdInfo2 adMaterial;

    public AtNativeAdWrap(com.anythink.nativead.api.interface__2 adSource, AdRequestQueue adRequest) {
        super(adRequest);
        this.adSource = adSource;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.interface__12();
        }
    }

    @Override
    public void pause() {
        if (nativeAd != null) {
            nativeAd.synchronized__5();
        }
    }

    /**
     * Replaces the time window: returns true only when the source exists and its status reports
     * ready.
     */
    @Override
    public boolean isFresh() {
        if (adSource != null) {
            AdStatusInfo adStatusInfo= adSource.interface__7();
            if (adStatusInfo!= null) {
                return adStatusInfo.isReady();
            }
        }
        return false;
    }

    @Override
    public void resume() {
        if (nativeAd != null) {
            nativeAd.switch__5();
        }
    }

    @Override
    public void render(Context context, final AdRenderListener listener) {
        Logger.info("ToSdk", TAG, "renderView", ad2, adSource == null);
        boolean fresh = isFresh();
        if (fresh) {
            // The ad object is fetched from the source on the first fresh render and reused
            // afterwards. A null result falls into the error path below.
            if (nativeAd == null) {
                nativeAd = adSource.final__4();
            }
        }

        // Error path: the listener gets onError with 1 and "-9991", and nothing is rendered. A
        // null adSource always ends here, because isFresh is then false.
        if (!fresh || nativeAd == null) {
            Logger.error("ToSdk", TAG, "renderAdView error");
            if (listener != null) {
                listener.onError(new AdError2(1, String.valueOf(-9991),  "ad render error"));
            }
            return;
        }
        Logger.info("ToSdk", TAG, "mNativeAd not null");
        // The click callback reports an event and forwards the ATNativeAdView to the listener. The
        // show callback records the ad info and reports an event.
        nativeAd.interface__9(new com.anythink.nativead.api.finally__2() {
            @Override
            public void interface__7(ATNativeAdView atNativeAdView, AdInfo2 adInfo) {
                //广告点击
                reportEvent("9000000042", adInfo);
                if (listener != null) {
                    listener.onClick(atNativeAdView);
                }
            }

            @Override
            public void interface__6(ATNativeAdView atNativeAdView, int i) {

            }

            @Override
            public void final__5(ATNativeAdView atNativeAdView, AdInfo2 adInfo) {
                //广告展示
                adMaterial = adInfo;
                reportEvent("9000000041", adInfo);
            }

            @Override
            public void interface__5(ATNativeAdView atNativeAdView) {

            }

            @Override
            public void final__4(ATNativeAdView atNativeAdView) {

            }
        });

        if (adView == null) {
            adView = new ATNativeAdView(context);
        }

        final AtNativeAdRender adRender = new AtNativeAdRender(context, nativeAd, ad2);
        // A close reports the close event and then calls onRenderStart on the listener, since
        // AdRenderListener has no close callback.
        adRender.setCloseListener(new AtNativeAdRender.AdCloseListener() {
            @Override
            public void onRender() {
                setAttached(true);
            }

            @Override
            public void onAdClose() {
                reportEvent("9000000043", adMaterial);
                if (listener != null) {
                    listener.onRenderStart();
                }
            }
        });
        // A failure inside the SDK render call is only logged, so interface__8 and onRendered
        // still run afterwards.
        try {
            nativeAd.interface__5(adView, adRender);
        } catch (Exception e) {
            Logger.error("ToSdk", TAG, "renderAdView", e);
            e.printStackTrace();
        }
        // getAdViews returns null unless a layout renderer has been created by this point.
        nativeAd.interface__8(adView, adRender.getAdViews(), null);
        if (listener != null) {
            listener.onRendered(adView, position);
        }
    }

    /**
     * The device-id slot carries "2" for an attached wrapper and null otherwise. The rest of the
     * request is built by AtAdLoader from the event code, the fixed "11", the held request and the
     * ad info.
     */
    private void reportEvent(String type, AdInfo2 adInfo) {
        String source = null;
        if (isAttached()) {
            source = "2";
        }
        ToConfig config = AtAdLoader.getInstance()
                .buildRequest(type, "11", ad2, adInfo)
                .setDeviceId(source)
                .build();
        AtAdLoader.getInstance().sendRequest(config);
    }
}
