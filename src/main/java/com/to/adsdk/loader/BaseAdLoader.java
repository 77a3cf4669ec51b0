/*
 * Shared base for ad network loaders. It holds the negative error codes and messages used in
 * failure callbacks, a per-loader cache of ads keyed by string, and the hook that forwards built
 * reports to AdDotReporter.
 */
package com.to.adsdk.loader;

import android.text.TextUtils;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.TimedValue;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdLoader implements AdLoader {

    public static final int ERR_NO_CONFIG = -9998;
    public static final String MSG_NO_CONFIG = "no or wrong ad config";
    public static final int ERR_TIMEOUT = -9999;
    public static final String MSG_TIMEOUT = "time out";
    public static final int ERR_AD_EMPTY = -9996;
    public static final String MSG_AD_EMPTY = "ad is empty";
    public static final int ERR_AD_VIEW_NULL = -9994;
    public static final String MSG_AD_VIEW_NULL = "ad view is null";
    public static final int ERR_AD_NOT_READY = -9993;
    public static final String MSG_AD_NOT_READY = "ad not ready";
    public static final int ERR_CONTEXT_NOT_ACTIVITY = -9991;
    public static final String MSG_CONTEXT_NOT_ACTIVITY = "context must be Activity";
    public static final int ERR_RENDER_ERROR = -9992;
    public static final String MSG_RENDER_ERROR = "ad render error";
    public static final int ERR_NOT_IMPLEMENTED = -9995;
    public static final String MSG_NOT_IMPLEMENTED = "method no implementation";

    public static final String LOG_TAG = "BaseAdLoader";

    /**
     * Created on the first put. Each value is wrapped in a TimedValue with its insert time and
     * held through a SoftReference, so the garbage collector may clear it under memory pressure.
     */
    private Map<String, SoftReference<TimedValue>> cacheMap;

    /**
     * Removes the cached ad stored under the given key.
     */
    public void setAdSource(String source) {
        Logger.info("ToSdk", LOG_TAG, "removeCacheAd", source);
        if (cacheMap != null) {
            cacheMap.remove(source);
        }
    }

    /**
     * Returns null for a null or empty key, a map not yet created, or an unknown key. If the soft
     * reference was cleared, the dead entry is removed and null returned. The stored value is cast
     * to V unchecked, so asking for the wrong type fails later with ClassCastException where the
     * result is used.
     */
    protected <V> V getCacheAd(String key) {
        V v = null;
        if (!TextUtils.isEmpty(key) && cacheMap != null) {
            Reference<?> ref = cacheMap.get(key);
            Logger.info("ToSdk", LOG_TAG, "getCacheAd ref", ref, key);
            if (ref != null) {
                TimedValue wrap = (TimedValue) ref.get();
                Logger.info("ToSdk", LOG_TAG, "getCacheAd wrap", wrap, key);
                if (wrap != null) {
                    v = (V) wrap.value;
                }
                else {
                    cacheMap.remove(key);
                }
            }
        }
        return v;
    }

    protected <V> void putCacheAd(String key, V value) {
        Logger.info("ToSdk", LOG_TAG, "putCacheAd", key);
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        TimedValue<V> wrap = new TimedValue<>(value, System.currentTimeMillis());
        // A second put with the same key replaces the earlier entry and its timestamp.
        cacheMap.put(key, new SoftReference<TimedValue>(wrap));
    }

    public void sendRequest(ToConfig config) {
        AdDotReporter.reportAdDot(config);
    }

}
