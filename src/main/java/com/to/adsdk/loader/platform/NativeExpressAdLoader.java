/*
 * Loads one native express ad, sized from the request, and wraps the first result in a
 * TtNativeExpressAdWrap. It differs from the interstitial loader in three ways: it logs the start
 * of each load, it logs empty results as errors before reporting them, and its doLoad goes through
 * AdManager.showAd instead of preloadAd.
 */
package com.to.adsdk.loader.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.render.impl.TtNativeExpressAdWrap;
import com.to.base.common.Logger;

import ad.info.AdError2;

import java.util.List;

/**
 * 穿山甲原生模板广告加载器
 *
 */
public class NativeExpressAdLoader extends PlatformAdLoader<TtNativeExpressAdWrap> {

    private static final String TAG = "ToTTNativeExpressAdLoader";

    public NativeExpressAdLoader(Context context,
                                 AdRequestQueue adRequest,
                                 AdLoadListener adListener) {
        super(context, adRequest, adListener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        // The express size comes from the request, with getWidth() as width and getHeight()
        // as height. They are passed with no unit conversion and without the fallback the banner
        // loader applies to non-positive heights.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adRequest.getWidth(), adRequest.getHeight())
                .setImageAcceptedSize(640, 320)
                .build();
        // A new TTAdNative comes from the loader's context for each call.
        TTAdNative ttan = TTAdSdk.getAdManager()
                .createAdNative(context);
        // Logged before the request starts, so the log shows when each load began, even if no
        // callback follows.
        Logger.info("ToSdk", TAG, "开始加载 原生广告", getAdId());
        ttan.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int errorCode, String message) {
                final String tag = "loadNativeExpressAd onAdError";
                Logger.error("ToSdk", TAG, tag, errorCode, message, getAdId());
                // The code is turned into text, for example 40001 becomes "40001", with 3 as the
                // first argument, as in the other platform loaders.
                listener.onAdError(
                        new AdError2(3, String.valueOf(errorCode), message),
                        buildResult());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported to the listener as an error.
                if (list == null || list.size() == 0) {
                    // Empty results are logged at error level, so they show up in logs the same
                    // way as onError.
                    Logger.error("ToSdk", TAG, "loadNativeExpressAd empty list", getAdId());
                    listener.onAdError(
                            new AdError2(3, "", "empty ad list"),
                            buildResult());
                    return;
                }
                final String tag = "loadNativeExpressAd onNativeAdLoad";
                Logger.info("ToSdk", TAG, tag, getAdId());
                // Only the first ad is wrapped, together with the request that produced it.
                TTNativeExpressAd ad = list.get(0);
                listener.onAdLoaded(
                        new TtNativeExpressAdWrap(adRequest, ad),
                        buildResult(),
                        false);
            }
        });
        // Sent right after loadNativeExpressAd returns, before the asynchronous result.
        listener.onAdRequest(buildResult());
    }

    /**
     * Delegates to AdManager.showAd, the same as NativeFeedAdLoader.
     */
    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener adListener) {
        AdManager.getInstance().showAd(context, adRequest, adListener);
    }
}
