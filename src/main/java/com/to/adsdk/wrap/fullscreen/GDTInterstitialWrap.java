/*
 * Runs a GDT UnifiedInterstitialAD through a load-then-show cycle. The listener given at
 * construction forwards SDK callbacks in two directions. Receipt and no-fill go to the
 * AdLoadListener. Exposure, click, close and video start, end and error go to the
 * InterstitialAdListener stored by the latest show(). show() reuses the mode flag that loadAd()
 * sets, so loadAd() must run first for a full-screen ad to be shown in full-screen mode. Exposure,
 * click and close also report event ids through GdtAdLoader on channel "13".
 */
package com.to.adsdk.wrap.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import ad.info.AdTraceInfo;
import app.interstitial.InterstitialAdListener;

/**
 * Wraps UnifiedInterstitialAD. The ad object is created in the constructor, but nothing is
 * requested until loadAd(). Full-screen or normal mode comes from JSON in ad2.getExtra().
 */
public class GDTInterstitialWrap extends FullScreenAdWrapBase {

    private static final String TAG = "GDTInterstitialWrap";
    /**
     * Assigned only in the constructor, so the callbacks and isFresh() always see the same
     * instance.
     */
    private UnifiedInterstitialAD ad;
    /**
     * Stays false unless loadAd() finds isFullScreenVideo equal to 1 in the extra JSON.
     */
    private boolean fullScreen = false;
    /**
     * Null until show() sets it; callbacks that fire before then only log and report.
     */
    private InterstitialAdListener listener;

    public GDTInterstitialWrap(Activity context, AdRequestQueue adRequest, @NonNull final AdLoadListener loadListener) {
        super(adRequest);
        // 创建插屏广告回调接口的实例
        ad = new UnifiedInterstitialAD(context, getAdId(),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        Logger.info("ToSdk", TAG, "onADReceive", adRequest);
                        // Load success goes to loadListener, which @NonNull marks as required; the
                        // show listener is not involved here.
                        loadListener.onAdLoaded(GDTInterstitialWrap.this, createTraceInfo(), false);

                        // Video creatives report playback through the media listener
                        if (ad.getAdPatternType() == 2) {
                            // The media listener is attached only after the ad is received and
                            // only for pattern type 2, so other types get no video callbacks.
                            ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                                @Override
                                public void onVideoInit() {
                                    Logger.info("ToSdk", TAG, "onVideoInit");
                                }

                                @Override
                                public void onVideoLoading() {
                                    Logger.info("ToSdk", TAG, "onVideoLoading");
                                }

                                @Override
                                public void onVideoReady(long l) {
                                    Logger.info("ToSdk", TAG, "onVideoReady");
                                }

                                @Override
                                public void onVideoStart() {
                                    Logger.info("ToSdk", TAG, "onVideoStart");
                                    // Video start and end reach the listener only after show() has
                                    // stored it; before that they are only logged.
                                    if (GDTInterstitialWrap.this.listener != null) {
                                        GDTInterstitialWrap.this.listener.onInterstitialAdVideoStart(GDTInterstitialWrap.this.createTraceInfo());
                                    }
                                }

                                @Override
                                public void onVideoPause() {
                                    Logger.info("ToSdk", TAG, "onVideoPause");
                                }

                                @Override
                                public void onVideoComplete() {
                                    Logger.info("ToSdk", TAG, "onVideoComplete");
                                    if (GDTInterstitialWrap.this.listener != null) {
                                        GDTInterstitialWrap.this.listener.onInterstitialAdVideoEnd(GDTInterstitialWrap.this.createTraceInfo());
                                    }
                                }

                                @Override
                                public void onVideoError(AdError adError) {
                                    Logger.info("ToSdk", TAG, "onVideoCached", adError.getErrorCode(), adError.getErrorMsg());
                                    if (GDTInterstitialWrap.this.listener != null) {
                                        // The SDK's numeric code is converted to a string and
                                        // placed inside an ad.info.AdError2 with type 3.
                                        GDTInterstitialWrap.this.listener.onInterstitialAdVideoError(GDTInterstitialWrap.this.createTraceInfo(),
                                                new ad.info.AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
                                    }
                                }

                                @Override
                                public void onVideoPageOpen() {
                                    Logger.info("ToSdk", TAG, "onVideoPageOpen");
                                }

                                @Override
                                public void onVideoPageClose() {
                                    Logger.info("ToSdk", TAG, "onVideoPageClose");
                                }
                            });
                        }
                    }

                    // 视频素材加载完成
                    @Override
                    public void onVideoCached() {
                        Logger.info("ToSdk", TAG, "onVideoCached", adRequest);
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        Logger.error("ToSdk", TAG, "onNoAD", error.getErrorCode(), error.getErrorMsg(),
                                getAdId());
                        // No-fill goes to loadListener as an error built from the SDK code, as a
                        // string, and the SDK message.
                        loadListener.onAdError(new ad.info.AdError2(3, String.valueOf(error.getErrorCode()),
                                        error.getErrorMsg())
                                , createTraceInfo());
                    }

                    // 广告曝光回调
                    @Override
                    public void onADExposure() {
                        Logger.info("ToSdk", TAG, "onADExposure", adRequest);
                        if (GDTInterstitialWrap.this.listener != null) {
                            GDTInterstitialWrap.this.listener.onInterstitialAdShow(createTraceInfo());
                        }
                        // The event is reported even when no show listener is set.
                        reportEvent("9000000041");
                    }

                    // 广告被点击时回调
                    @Override
                    public void onADClicked() {
                        Logger.info("ToSdk", TAG, "onADClicked", adRequest);
                        if (GDTInterstitialWrap.this.listener != null) {
                            GDTInterstitialWrap.this.listener.onInterstitialAdClicked(createTraceInfo());
                        }
                        // Clicks report 9000000042, exposures 9000000041 and closes 9000000043,
                        // the same ids the TT wrappers use.
                        reportEvent("9000000042");
                    }

                    // 广告从当前应用跳转到其他页面时回调
                    @Override
                    public void onADLeftApplication() {
                        Logger.info("ToSdk", TAG, "onADLeftApplication", adRequest);
                    }

                    // 插屏广告打开时回调
                    @Override
                    public void onADOpened() {
                        Logger.info("ToSdk", TAG, "onADOpened", adRequest);

                    }

                    // 插屏广告关闭时回调
                    @Override
                    public void onADClosed() {
                        Logger.info("ToSdk", TAG, "onADClosed", adRequest);
                        if (GDTInterstitialWrap.this.listener != null) {
                            GDTInterstitialWrap.this.listener.onInterstitialAdClose(createTraceInfo());
                        }
                        reportEvent("9000000043");
                    }
                });
    }

    /**
     * 针对当前广告，创建返回给ToSDK的结果
     */
    public AdTraceInfo createTraceInfo() {
        // Each call builds a new result from the current source, ad id and scene description.
        return GdtAdLoader.getInstance().buildLoadResult(getAdSource(), getAdId(), getAdSceneDesc());
    }

    public void loadAd() {
        // With no request, an empty extra or unparseable JSON, fullScreen keeps its previous
        // value, which is false by default.
        if (ad2 != null) {
            String resource = ad2.getExtra();
            JSONObject extra = null;
            if (!TextUtils.isEmpty(resource)) {
                try {
                    // A parse error is printed and otherwise ignored.
                    extra = new JSONObject(resource);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (extra != null) {
                // optInt returns 0 for a missing key. So {"isFullScreenVideo":1} selects the
                // full-screen load, while {} or {"isFullScreenVideo":0} selects the normal load.
                fullScreen = extra.optInt("isFullScreenVideo") == 1;
            }
        }
        if (fullScreen) {
            ad.loadFullScreenAD();
        } else {
            ad.loadAD();
        }
    }

    @Override
    public boolean isFresh() {
        // Freshness is the SDK's isValid(). The null check covers the field even though the
        // constructor always sets it.
        return ad != null && ad.isValid();
    }

    @Override
    public void show(Activity topActivity, InterstitialAdListener listener) {
        // The listener is stored before showing so that the exposure and close callbacks can reach
        // it.
        this.listener = listener;
        if (fullScreen) {
            // This branch must match the load mode, and fullScreen is only ever set in loadAd().
            ad.showFullScreenAD(topActivity);
        } else {
            ad.show(topActivity);
        }
    }

    private void reportEvent(String eventId) {
        // Every GDT interstitial event is reported on channel "13" with ad2.
        GdtAdLoader.getInstance().reportSuccess(eventId, "13", ad2);
    }
}
