/*
 * Keeps two in-memory maps from ad unit id to a timestamp, one for a persisted cap and one for a
 * session cap. It answers whether a unit is still inside that cap's window. A unit is capped when
 * its stored time plus the spec's interval is at or after the current time. A zero interval turns
 * the check off, and one shared instance is created lazily under the class lock.
 */
package com.anythink.core.common;

import adsdk.core.strategy.config.AdRequestConfig;

import java.util.concurrent.ConcurrentHashMap;

public final class FrequencyCapCache {
    private static FrequencyCapCache instance;

    ConcurrentHashMap<String, Long> sessionCapEnds = new ConcurrentHashMap<>();

    ConcurrentHashMap<String, Long> persistedCapEnds = new ConcurrentHashMap<>();

    private FrequencyCapCache() {

    }

    private void savePersistedCap(String key, long time) {
        this.persistedCapEnds.put(key, time);
    }

    /**
     * The method and the inner block both lock on the class, so concurrent first calls still
     * create a single instance.
     */
    public static synchronized FrequencyCapCache getInstance() {
        FrequencyCapCache frequencyCapCache;
        synchronized (FrequencyCapCache.class) {
            if (instance == null) {
                instance = new FrequencyCapCache();
            }
            frequencyCapCache = instance;
        }
        return frequencyCapCache;
    }

    // Capped while the stored time plus the interval has not yet passed.
    public final boolean isPersistedCapped(AdRequestConfig.AdSpec adSpec) {
        long interval = adSpec.persistedCapInterval;
        if (interval == 0) {
            return false;
        }
        // With a stored time of 1000, an interval of 500 and a clock of 1400, 1500 >= 1400, so the
        // unit is capped. A missing entry reads as 0.
        return (this.persistedCapEnds.get(adSpec.unitId) != null ? this.persistedCapEnds.get(adSpec.unitId).longValue() : 0L) + interval >= System.currentTimeMillis();
    }

    private void saveSessionCap(String key, long time) {
        this.sessionCapEnds.put(key, time);
    }

    public final boolean isSessionCapped(AdRequestConfig.AdSpec adSpec) {
        long interval = adSpec.sessionCapInterval;
        if (interval == 0) {
            return false;
        }
        // Same rule as the persisted check, applied to the session map and interval.
        return (this.sessionCapEnds.get(adSpec.unitId) != null ? this.sessionCapEnds.get(adSpec.unitId).longValue() : 0L) + interval >= System.currentTimeMillis();
    }
}
