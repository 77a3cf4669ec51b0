package adsdk.core.strategy.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The placement strategies the mediation layer holds, by placement id.
 */
public class AdCacheManager {

    private static volatile AdCacheManager instance;

    private final Map<String, AdRequestConfig> configs = new HashMap<>();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * The placement's strategy, or null while none was fetched for it.
     */
    public synchronized AdRequestConfig getConfig(String placementId) {
        return configs.get(placementId);
    }

    /**
     * Keeps the placement's strategy, in place of the one held before.
     */
    public synchronized void putConfig(String placementId, AdRequestConfig config) {
        configs.put(placementId, config);
    }
}
