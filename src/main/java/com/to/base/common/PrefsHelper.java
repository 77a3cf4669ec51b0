package com.to.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.common.base.BaseApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences wrapper, one instance per file name. It is the app's only prefs helper; the
 * former names SpUtils, SpStoreHandler and SharedPrefsProvider all point here.
 * Reads without a default give "" for strings, -1 for numbers and false for booleans. The put* methods write with
 * apply(); the commit* methods write with commit() and return its result.
 */
public final class PrefsHelper {

    private static final Map<String, PrefsHelper> INSTANCES = new ConcurrentHashMap<>();

    private final SharedPreferences prefs;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper getInstance(String name) {
        PrefsHelper helper = INSTANCES.get(name);
        if (helper == null) {
            synchronized (PrefsHelper.class) {
                helper = INSTANCES.get(name);
                if (helper == null) {
                    Context context = BaseApplication.getInstance();
                    helper = new PrefsHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
                    INSTANCES.put(name, helper);
                }
            }
        }
        return helper;
    }

    /** Every key with its value. */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return getIntOrDefault(key, -1);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLongOrDefault(key, -1L);
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean commitString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean commitInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean commitBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear3() {
        prefs.edit().clear().apply();
    }
}
