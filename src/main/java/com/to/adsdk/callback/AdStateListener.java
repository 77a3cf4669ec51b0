package com.to.adsdk.callback;

import com.to.adsdk.splash.SplashAdWrap;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

/**
 * Splash ad lifecycle callbacks. When routed through AdManager.showAdInContainer, onAdShow arrives
 * at most once per call.
 */
public interface AdStateListener {
    /**
     * 展示
     * @param adTraceInfo
     */
    void onAdShow(AdTraceInfo adTraceInfo);

    /**
     * 加载成功
     * @param splashAdWrap
     * @param adTraceInfo
     */
    void onAdLoaded(SplashAdWrap splashAdWrap, AdTraceInfo adTraceInfo);

    /**
     * 加载失败
     * @param adError
     * @param adTraceInfo
     */
    void onAdError(AdError2 adError, AdTraceInfo adTraceInfo);

    /**
     * 点击
     * @param adTraceInfo
     */
    void onAdClick(AdTraceInfo adTraceInfo);

    /**
     * 关闭
     * @param adTraceInfo
     */
    void onAdClose(AdTraceInfo adTraceInfo);

    /**
     * 曝光
     * @param adTraceInfo
     */
    void onAdExpose(AdTraceInfo adTraceInfo);

}
