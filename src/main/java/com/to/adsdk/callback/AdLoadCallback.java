package com.to.adsdk.callback;

import com.to.adsdk.wrap.draw.DrawAdWrapBase;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

/**
 * Draw video load result. AdManager sends onAdFailed with code "-9998" when no loader is found.
 */
public interface AdLoadCallback {
    /**
     * 加载成功
     * @param adWrap
     */
    void onAdLoaded(DrawAdWrapBase adWrap);

    /**
     * 加载失败
     * @param adError
     * @param adTraceInfo
     */
    void onAdFailed(AdError2 adError, AdTraceInfo adTraceInfo);
}
