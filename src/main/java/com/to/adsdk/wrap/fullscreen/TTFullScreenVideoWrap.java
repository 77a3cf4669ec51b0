/*
 * Wraps an openadsdk TTFullScreenVideoAd. The constructor attaches an interaction listener. Its
 * callbacks forward show, click, close and video completion to the InterstitialAdListener stored
 * by the latest show(), and report show, click and close through TTAdLoader on channel "13".
 * isFresh() only checks that an ad object is held.
 */
package com.to.adsdk.wrap.fullscreen;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.TTAdLoader;

import ad.info.AdTraceInfo;
import app.interstitial.InterstitialAdListener;

public class TTFullScreenVideoWrap extends FullScreenAdWrapBase {
    private TTFullScreenVideoAd ad;
    private InterstitialAdListener listener;

    public TTFullScreenVideoWrap(AdRequestQueue ad, TTFullScreenVideoAd videoAd) {
        super(ad);
        this.ad = videoAd;
        // The listener is bound in the constructor, before any show(); callbacks that arrive
        // before show() find a null listener.
        bindInteractionListener(videoAd);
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
        // Stored before showing so that the callbacks the show triggers can reach it.
        this.listener = listener;
        if (ad != null) {
            ad.showFullScreenVideoAd(activity);
        }
    }

    private void bindInteractionListener(TTFullScreenVideoAd expressAd) {
        expressAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdVideoBarClick() {
                // 广告条点击
                if (TTFullScreenVideoWrap.this.listener != null) {
                    TTFullScreenVideoWrap.this.listener.onInterstitialAdClicked(createTraceInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                // 广告关闭事件
                reportEvent("9000000043");
                if (TTFullScreenVideoWrap.this.listener != null) {
                    TTFullScreenVideoWrap.this.listener.onInterstitialAdClose(createTraceInfo());
                }
            }

            @Override
            public void onAdShow() {
                if (TTFullScreenVideoWrap.this.listener != null) {
                    TTFullScreenVideoWrap.this.listener.onInterstitialAdShow(createTraceInfo());
                }
                // 全屏广告展示
                reportEvent("9000000041");
            }

            // A skip produces neither a listener call nor a report.
            @Override
            public void onSkippedVideo() {
                // 全屏广告被跳过
            }

            @Override
            public void onVideoComplete() {
                // 视频播放完毕
                if (TTFullScreenVideoWrap.this.listener != null) {
                    // Video completion only notifies the listener; it reports no event.
                    TTFullScreenVideoWrap.this.listener.onInterstitialAdVideoEnd(createTraceInfo());
                }
            }
        });
    }

    private void reportEvent(String eventId) {
        // TT events share channel "13" with the GDT wrapper.
        TTAdLoader.getInstance().reportAdEvent(eventId, "13", ad2);
    }
}
