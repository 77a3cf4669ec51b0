/*
 * Loads one rewarded video ad through loadRewardVideoAd and hands it to the listener as a
 * TtRewardVideo. The slot carries the screen size in dp, vertical orientation and the user id from
 * MachineUtils, but sets no ad count or image size. Unlike the other platform loaders, its doLoad
 * calls AdManager.loadAd.
 */
package com.to.adsdk.loader.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.rewardvideo.TtRewardVideo;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.ScreenUtils;

import ad.info.AdError2;

/**
 * 穿山甲激励视频加载器
 *
 */
public class RewardVideoAdLoader extends PlatformAdLoader<TtRewardVideo> {

    private static final String TAG = "ToTTRewardVideoAdLoader";


    public RewardVideoAdLoader(Context context,
                               AdRequestQueue adRequest,
                               AdLoadListener adListener) {
        super(context, adRequest, adListener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // The AdSlot is built inline for this one call and not kept. It is the only slot in these
        // loaders that carries a user id and an orientation.
        adNative.loadRewardVideoAd(
                new AdSlot.Builder()
                        .setCodeId(getAdId())
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(
                                ScreenUtils.pxToDp(ScreenUtils.screenWidth),
                                ScreenUtils.pxToDp(ScreenUtils.screenHeight))
                        .setUserID(MachineUtils.getUserId(context))
                        .setOrientation(TTAdConstant.VERTICAL).build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        final String tag = "loadAdFromPlatform onAdError";
                        Logger.error("ToSdk", TAG, tag, code, message, getAdId());
                        // The code is turned into text, for example 40001 becomes "40001", with 3
                        // as the first argument, matching the other loaders.
                        listener.onAdError(
                                new AdError2(3, String.valueOf(code), message),
                                buildResult());
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        final String tag = "loadAdFromPlatform onRewardVideoAdLoad";
                        Logger.info("ToSdk", TAG, tag, getAdId());
                        // TtRewardVideo takes the ad first and the request second, the reverse of
                        // the other wraps' argument order.
                        TtRewardVideo rewardVideo = new TtRewardVideo(ad, adRequest);
                        listener.onAdLoaded(rewardVideo, buildResult(), false);
                    }

                    // The cached notice is ignored, so delivery happens in onRewardVideoAdLoad.
                    @Override
                    public void onRewardVideoCached() {
                    }
                });
        // Sent right after loadRewardVideoAd returns, before the asynchronous result.
        listener.onAdRequest(buildResult());
    }

    /**
     * Delegates to AdManager.loadAd with the same three arguments.
     */
    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener adListener) {
        AdManager.getInstance().loadAd(context, adRequest, adListener);
    }
}
