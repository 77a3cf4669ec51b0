/*
 * Holds an ad request and the time it was wrapped. It exposes the request's id, source and scene
 * fields through getters that return null when no request is held, and judges freshness by a fixed
 * one-hour window counted from construction.
 */
package com.to.adsdk.render.base;

import com.to.adsdk.AdRequestQueue;

public abstract class ExpiringAdHolder {

    private static final int cacheTtlMs = 60 * 60 * 1000;
    protected AdRequestQueue ad2;
    private long createdAt;

    public ExpiringAdHolder(AdRequestQueue adRequest) {
        this.ad2 = adRequest;
        this.createdAt = System.currentTimeMillis();
    }

    public String getAdSceneDesc() {
        return ad2 == null ? null : ad2.getAdSceneDesc();
    }

    /**
     * Elapsed time is compared strictly against the window: created at t, a check at t+59 min
     * returns true and a check at t+60 min returns false.
     */
    public boolean isFresh() {
        long currentTimeMillis = System.currentTimeMillis() - this.createdAt;
        return currentTimeMillis < cacheTtlMs;
    }

    public String getAdId() {
        return ad2 == null ? null : ad2.getAdId();
    }

    public String getAdSource() {
        return ad2 == null ? null : ad2.getAdSource();
    }

    public String getAdSceneId() {
        return ad2 == null ? null : ad2.getAdSceneId();
    }

    /**
     * A null ad is ignored. Otherwise the new request first gets copyFrom with the old one as
     * argument and then replaces it, while createdAt is left unchanged, so freshness still counts
     * from construction.
     */
    public void setAd(AdRequestQueue ad) {
        if (ad == null) {
            return;
        }
        if (this.ad2 != null) {
            ad.copyFrom(this.ad2);
        }
        this.ad2 = ad;
    }
}
