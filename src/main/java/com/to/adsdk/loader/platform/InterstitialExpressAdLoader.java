/*
 * Loads one interstitial express ad through loadInteractionExpressAd and delivers the first ad of
 * the returned list inside a TTNativeExpressWrap. Like the full-screen loader, it sizes the slot
 * to the screen in dp and reports onAdRequest right after starting the load. Network errors and
 * empty results both go to onAdError with 3 as the first AdError2 argument.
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
import com.to.adsdk.wrap.fullscreen.TTNativeExpressWrap;
import com.to.base.common.Logger;
import com.to.base.common.ScreenUtils;

import ad.info.AdError2;

import java.util.List;

/**
 * 穿山甲插屏模板广告加载器
 *
 */
public class InterstitialExpressAdLoader extends PlatformAdLoader<TTNativeExpressWrap> {

    private static final String TAG = "ToTTInterstitialExpressAdLoader";
    public InterstitialExpressAdLoader(Context context,
                                       AdRequestQueue adRequest,
                                       AdLoadListener<TTNativeExpressWrap> adListener) {
        super(context, adRequest, adListener);
    }


    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        // The slot settings match FullScreenVideoAdLoader: screen size in dp, one ad, deep links
        // and a 640 by 320 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.pxToDp(ScreenUtils.screenWidth),
                        ScreenUtils.pxToDp(ScreenUtils.screenHeight))
                .setImageAcceptedSize(640, 320)
                .build();
        // A fresh TTAdNative is built for each request and not kept.
        TTAdNative adNative = TTAdSdk.getAdManager()
                .createAdNative(context);
        // 加载广告，使用 TTNativeExpressAd
        adNative.loadInteractionExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int errorCode, String message) {
                        final String tag = "loadInteractionExpressAd onAdError";
                        Logger.error("ToSdk", TAG, tag, errorCode, message, getAdId());
                        // The int code is carried as text, so 40006 arrives as "40006".
                        listener.onAdError(
                                new AdError2(3, String.valueOf(errorCode), message),
                                buildResult());
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // A null or empty list is reported through onAdError.
                        if (list == null || list.size() == 0) {
                            // The empty case passes an empty code string and writes no log line,
                            // unlike onError.
                            listener.onAdError(
                                    new AdError2(3, "", "ad list is empty"),
                                    buildResult());
                            return;
                        }
                        final String tag = "loadInteractionExpressAd onNativeExpressAdLoad";
                        Logger.info("ToSdk", TAG, tag, getAdId());
                        // Only the first ad is wrapped. setAdCount(1) asks for one, and any extra
                        // entries would be dropped.
                        TTNativeExpressAd ad = list.get(0);
                        listener.onAdLoaded(
                                new TTNativeExpressWrap(adRequest, ad),
                                buildResult(),
                                false);
                    }
                });
        // Reported right after the load starts, before any callback that arrives asynchronously.
        listener.onAdRequest(buildResult());
    }

    /**
     * Delegates to AdManager.preloadAd with the same three arguments.
     */
    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener adListener) {
        AdManager.getInstance().preloadAd(context, adRequest, adListener);
    }

}
