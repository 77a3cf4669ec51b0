/*
 * Holds one cached ad behind a soft reference, together with its trace info and its creation time
 * in milliseconds.
 */
package com.to.adsdk.loader.base;

import ad.info.AdTraceInfo;

import java.lang.ref.SoftReference;

/**
 * 广告缓存项，包含广告对象（ExpiringAdHolder子类）和缓存时间
 */
public class AdCacheEntry<T> {
    public SoftReference<T> adRef;
    public AdTraceInfo adInfo;
    public long createTime;

    public AdCacheEntry(T ad, AdTraceInfo adInfo) {
        this.adRef = new SoftReference<>(ad);
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Returns null when the reference field is null or the garbage collector has already cleared
     * the ad.
     */
    protected T getAd() {
        return adRef != null ? adRef.get() : null;
    }
}
