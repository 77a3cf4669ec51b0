/*
 * Stores values as JSON entries in a named preferences file, each tagged with its write time.
 * Reads return a value only while that time falls on the same day as now, as judged by
 * DateUtils.isSameDay; otherwise they return null or the caller's default.
 */
package com.lib.common.utils;

import android.text.TextUtils;

import com.to.base.common.PrefsHelper;

/**
 * 一个 SharedPreferences 的全局缓存类，当天有效
 */

public class SharedPrefsCache {

    public static final String PREFS_NAME = "SameDaySPUtils";

    public static void put(String key, Object value) {
        // The timestamp stored as expireAt is the write time, not a future expiry.
        CacheEntry entry = new CacheEntry(value, System.currentTimeMillis());
        PrefsHelper.getInstance(PREFS_NAME).putString2(key, GsonUtils.toJson2(entry));
    }


    /**
     * Same as put, but writes through commitString instead of putString2.
     */
    public static void putSync(String key, Object value) {
        CacheEntry entry = new CacheEntry(value, System.currentTimeMillis());
        PrefsHelper.getInstance(PREFS_NAME).commitString(key, GsonUtils.toJson2(entry));
    }

    public static Object getValue(String key) {
        String json = PrefsHelper.getInstance(PREFS_NAME).getString(key);
        if (!TextUtils.isEmpty(json)) {
            CacheEntry entry = GsonUtils.fromJson2(json, CacheEntry.class);
            // A missing or empty string, an entry that parses to null, or one written on an
            // earlier day falls through to null.
            if (entry != null && DateUtils.isSameDay(entry.expireAt, System.currentTimeMillis())) {
                return entry.value;
            }
        }
        return null;
    }

    public static String getString(String key, String defaultValue) {
        Object object = getValue(key);
        if (object instanceof String) {
            return (String) object;
        }
        return defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Object object = getValue(key);
        // Any stored value that is not a Boolean, or a null value, returns the default.
        if (object instanceof Boolean) {
            return (boolean) object;
        }
        return defaultValue;
    }

    public static class CacheEntry {
        public Object value;
        public long expireAt;

        public CacheEntry(Object value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }


}
