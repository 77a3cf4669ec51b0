/*
 * Loads one full-screen video ad from the TTAdSdk network and hands it to the listener inside a
 * TTFullScreenVideoWrap. requestAd builds an AdSlot from the ad id and screen size, starts the
 * asynchronous load and reports onAdRequest at once. Success or error arrives later through the
 * network callback, and each report carries a fresh buildResult.
 */
package com.to.adsdk.loader.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.wrap.fullscreen.TTFullScreenVideoWrap;
import com.to.base.common.Logger;
import com.to.base.common.ScreenUtils;

import ad.info.AdError2;

/**
 * 穿山甲全屏视频插屏广告加载器
 *
 */
public class FullScreenVideoAdLoader extends PlatformAdLoader<TTFullScreenVideoWrap> {

    private static final String TAG = "ToTTInterstitialFullScreenAdLoader";
    public FullScreenVideoAdLoader(Context context,
                                   AdRequestQueue adRequest,
                                   AdLoadListener adListener) {
        super(context, adRequest, adListener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        // The express view size is the screen size converted from pixels to dp. One ad is
        // requested, with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(
                        ScreenUtils.pxToDp(ScreenUtils.screenWidth),
                        ScreenUtils.pxToDp(ScreenUtils.screenHeight))
                .setImageAcceptedSize(640, 320)
                .build();
        // A new TTAdNative is created from the loader's context on every request.
        TTAdNative adNative = TTAdSdk.getAdManager()
                .createAdNative(context);
        // 加载全屏视频广告
        adNative.loadFullScreenVideoAd(
                adSlot,
                new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                final String tag = "loadAdFromPlatform onAdError";
                Logger.error("ToSdk", TAG, tag, errorCode, message, getAdId());
                // The int error code becomes the code text of an AdError2, for example 20001
                // becomes "20001". The first argument is 3, the same value every loader in this
                // package passes.
                listener.onAdError(
                        new AdError2(3, String.valueOf(errorCode), message),
                        buildResult());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                final String tag = "loadAdFromPlatform onFullScreenVideoAdLoad";
                Logger.info("ToSdk", TAG, tag, getAdId());
                // The wrap keeps this loader's request next to the loaded ad.
                listener.onAdLoaded(
                        new TTFullScreenVideoWrap(adRequest, ad),
                        buildResult(),
                        false);
            }

            // The cached notice is ignored, so the ad is delivered as soon as
            // onFullScreenVideoAdLoad fires.
            @Override
            public void onFullScreenVideoCached() {
            }
        });
        // Runs after loadFullScreenVideoAd returns, so it comes before the load result unless the
        // network calls back synchronously.
        listener.onAdRequest(buildResult());
    }

    /**
     * Delegates to AdManager.preloadAd, the same as InterstitialExpressAdLoader.
     */
    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener adListener) {
        AdManager.getInstance().preloadAd(context, adRequest, adListener);
    }
}
