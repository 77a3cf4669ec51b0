/*
 * Callbacks for one ad load: the request starting, a failure with its trace info, or a loaded ad
 * flagged as coming from the cache or not.
 */
package com.to.adsdk.loader.base;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

// T指ExpiringAdHolder子类
public interface AdLoadListener<T> {

    void onAdError(AdError2 code, AdTraceInfo adTraceInfo);

    void onAdRequest(AdTraceInfo adTraceInfo);

    /**
     * 广告加载完成
     *
     * @param fromCache 是否来自缓存
     */
    void onAdLoaded(T data, AdTraceInfo adTraceInfo, boolean fromCache);

}
