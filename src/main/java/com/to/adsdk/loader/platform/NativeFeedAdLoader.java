/*
 * Loads one feed ad through loadFeedAd and wraps the first result in a TtFeedAdWrap, together with
 * the loader's context and request. The slot sets no express view size, only a 640 by 320 image
 * size. onFeedAdLoad logs at debug level before it checks the list, so an empty result is logged
 * too and then reported as an error with the code text left empty.
 */
package com.to.adsdk.loader.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.render.impl.TtFeedAdWrap;
import com.to.base.common.Logger;

import ad.info.AdError2;

import java.util.List;

/**
 * 穿山甲信息流广告
 */
public class NativeFeedAdLoader extends PlatformAdLoader<TtFeedAdWrap> {

    private static final String TAG = "ToTTNativeFeedAdLoader";

    public NativeFeedAdLoader(Context context,
                              AdRequestQueue adRequest,
                              AdLoadListener adListener) {
        super(context, adRequest, adListener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .build();
        // The TTAdNative is created and used in one chain and is not kept between requests.
        TTAdSdk.getAdManager()
                .createAdNative(context)
                .loadFeedAd(slot,
                        new TTAdNative.FeedAdListener() {
                            @Override
                            public void onError(int errorCode, String message) {
                                final String tag = "loadFeedAd onAdError";
                                // The int code becomes text, for example 40001 becomes "40001",
                                // with 3 as the first argument.
                                Logger.error("ToSdk", TAG, tag, errorCode, message, getAdId());
                                listener.onAdError(
                                        new AdError2(3, String.valueOf(errorCode), message),
                                        buildResult());
                            }

                            @Override
                            public void onFeedAdLoad(List<TTFeedAd> list) {
                                final String tag = "loadFeedAd onFeedAdLoad";
                                Logger.debug("ToSdk", TAG, tag, getAdId());
                                // A null or empty list is reported as an error.
                                if (list != null && !list.isEmpty()) {
                                    TTFeedAd ttFeedAd = list.get(0);
                                    // Unlike the other platform wraps here, TtFeedAdWrap also
                                    // receives the context.
                                    listener.onAdLoaded(
                                            new TtFeedAdWrap(context, adRequest, ttFeedAd),
                                            buildResult(),
                                            false);
                                } else {
                                    listener.onAdError(
                                            new AdError2(3, "", "no ad"),
                                            buildResult());
                                }
                            }
                        });
        // Reported as soon as loadFeedAd returns, ahead of any asynchronous callback.
        listener.onAdRequest(buildResult());
    }

    /**
     * Delegates to AdManager.showAd, the same as NativeExpressAdLoader.
     */
    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener adListener) {
        AdManager.getInstance().showAd(context, adRequest, adListener);
    }
}
