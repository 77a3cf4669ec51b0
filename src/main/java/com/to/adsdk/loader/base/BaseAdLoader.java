/*
 * Loads ads for one request queue, trying a cache shared by all loaders before asking the subclass
 * to fetch from the platform. load checks the current config's cache, then each pending config's
 * cache, then whether the same key is already loading, and only then calls requestAd with a
 * wrapping listener. That listener marks the key as loading, falls through to the next layer on
 * error, and on success either passes the ad on or, for preload queues, caches it. The loading
 * set, cache map and waiting-loader stack are static, and each finished request pops one waiting
 * loader and reruns its load.
 */
package com.to.adsdk.loader.base;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.render.base.ExpiringAdHolder;
import com.to.base.common.Logger;
import com.to.base.network2.AdsConfig;
import com.to.tosdk.ToConfig;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public abstract class BaseAdLoader<T extends ExpiringAdHolder> {
    protected Context context;
    protected AdRequestQueue adRequest;
    protected AdLoadListener listener;

    private static final String TAG = "ToBaseAdLoader";

    /**
     * Key for this loader's own in-flight marker, stored results and cache removal; it is built
     * once in the constructor.
     */
    private String cacheKey;

    // 静态集合：跟踪当前正在加载的广告ID（防止重复加载）
    private static final Set<String> loadingAdIds = new HashSet<>();
    // 静态缓存：key为广告ID，value为广告缓存项
    private static final Map<String, AdCacheEntry> adCache = new HashMap<>();
    // 静态栈：存储等待加载的加载器
    private static final Stack<SoftReference<BaseAdLoader>> loaderPool = new Stack<>();

    // 请求开始时间
    private long requestStartTime;

    public BaseAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        this.context = context;
        this.adRequest = adRequest;
        this.listener = listener;
        // 广告位#id#广告id 拼成缓存key，相同配置的加载器共享缓存
        this.cacheKey = buildCacheKey(adRequest.getAdsPlatform(), this.adRequest.getAdId());
    }

    /**
     * The popped entry is discarded even when its loader was already collected, in which case null
     * is returned.
     */
    private BaseAdLoader popAdLoader() {
        if (loaderPool.isEmpty()) {
            return null;
        }
        // 获取软引用中的对象（可能为null，需判空）
        SoftReference<BaseAdLoader> ref = loaderPool.pop();
        if (ref == null) {
            return null;
        }
        BaseAdLoader adRequestQueue = ref.get();
        Logger.info("ToSdk", TAG, "popAdLoadListener", "reference.get() == null", adRequestQueue == null, getAdId());
        return adRequestQueue;
    }


    /**
     * Starts at most one waiting loader, which reruns its whole load and can hit the cache if the
     * finished request was a preload that stored its ad.
     */
    private void checkToLoadNext() {
        BaseAdLoader loader = popAdLoader();
        if (loader != null) {
            Logger.info("ToSdk", TAG, "checkToLoadNext", getAdId());
            // 加载下一个广告
            loader.load();
        }
    }

    public String getAdSceneDesc() {
        if (adRequest == null) {
            return null;
        }
        return adRequest.getAdSceneDesc();
    }

    public void load() {
        //在加载前检查缓存
        if (loadFromCache()) {
            // A hit returns here for preload and non-preload alike; loadFromCache decides whether
            // anything is delivered.
            return;
        }

        // 在请求广告前，优先遍历 pendingRequests 列表检查缓存
        LinkedList<AdsConfig> pendingRequests = adRequest.pendingRequests;
        // The first pending config with a fresh cached ad becomes the current request, and control
        // goes to the subclass's doLoad with the caller's listener rather than the wrapping one
        // below.
        if (pendingRequests != null && !pendingRequests.isEmpty()) {
            for (AdsConfig adSourceInfo : pendingRequests) {
                AdCacheEntry validCache = getValidCache(adSourceInfo);
                // 该广告位存在有效缓存
                if (validCache != null) {
                    Logger.info("ToSdk", TAG, "广告配置列表里是存在相同广告位缓存,以该广告位进行加载");
                    adRequest.setCurrentRequest(adSourceInfo);
                    doLoad(context, adRequest, listener);
                    return;
                }

            }
        }

        // 检查相同缓存key是否正在请求中
        if (loadingAdIds.contains(cacheKey)) {
            // The marker is only added in onAdRequest, so it covers only requests whose start the
            // subclass has already reported.
            Logger.info("ToSdk", TAG, "load", "是否预加载: " + isPreload(), "当前相同id正在加载中...", getAdId());
            // A preload is dropped rather than queued, since a request for the same key is already
            // running.
            if (!isPreload()) {
                // 如果该广告已经在加载中，则将当前请求加入等待列表，待onLoaded后继续加载
                pushLoader(this);
            }
            return;
        }

        // 从广告平台请求广告
        Logger.info("ToSdk", TAG, "load", "没匹配到缓存，从广告平台加载", getAdId());
        requestAd(new AdLoadListener<T>() {
            @Override
            public void onAdRequest(AdTraceInfo adTraceInfo) {
                Logger.info("ToSdk", TAG, "onAdRequest", getAdId());
                // Read by reportLoadDuration when the load completes.
                requestStartTime = System.currentTimeMillis();

                reportEvent("9000000038");

                loadingAdIds.add(cacheKey);
                if (listener != null) {
                    listener.onAdRequest(adTraceInfo);
                }
            }

            @Override
            public void onAdError(AdError2 code, AdTraceInfo adTraceInfo) {
                Logger.info("ToSdk", TAG, "onAdError", code, getAdId());
                reportError(code);
                // 请求结束，移除加载中标记
                loadingAdIds.remove(cacheKey);

                // The marker is cleared first; if another layer exists, doLoad runs with the
                // caller's listener and no waiting loader is started on this path.
                if (adRequest.moveToNext()) {
                    // 切换另一层，进行加载-直到没有有效层为止
                    doLoad(context, adRequest, listener);
                    return;
                }
                // 直接上抛
                if (listener != null) {
                    // Reached only when no layer is left.
                    listener.onAdError(code, adTraceInfo);
                }
                // 检查是否有等待的加载请求，有则执行
                checkToLoadNext();
            }

            @Override
            public void onAdLoaded(T data, AdTraceInfo adTraceInfo, boolean fromCache) {
                Logger.info("ToSdk", TAG, "onAdLoaded", getAdId());
                reportLoadDuration();
                // 请求结束，移除加载中标记
                loadingAdIds.remove(cacheKey);
                // Preload results, and results with no listener, go to the cache and trigger no
                // onAdLoaded here.
                if (!isPreload() && listener != null) {
                    // 非预加载广告位,直接上抛回去
                    Logger.info("ToSdk", TAG, "onAdLoaded", "广告直接回调", getAdId());
                    listener.onAdLoaded(data, adTraceInfo, fromCache);
                } else {
                    Logger.info("ToSdk", TAG, "onAdLoaded", "广告缓存起来", getAdId());
                    // 走到这里就是需要缓存下来
                    AdCacheEntry adCacheEntry = new AdCacheEntry<T>(data, adTraceInfo);
                    // put replaces any earlier entry under the same key.
                    adCache.put(cacheKey, adCacheEntry);
                }
                // 检查是否有等待的加载请求，有则执行
                checkToLoadNext();
            }
        });
    }

    /**
     * Returns true whenever the current config has a fresh cached ad. A non-preload loader with a
     * listener receives it and the entry under this loader's cacheKey is removed; otherwise
     * nothing is delivered and the entry stays, so a preload is satisfied without a new request.
     */
    private boolean loadFromCache() {
        AdCacheEntry adCacheEntry = getValidCache(adRequest.currentRequest);
        if (adCacheEntry != null) {
            ExpiringAdHolder data = (ExpiringAdHolder) adCacheEntry.getAd();
            // 该请求存在有效缓存
            if (!isPreload() && listener != null) {
                // 非预加载, 走到这里，直接上抛
                Logger.info("ToSdk", TAG, "checkLoadFromCache", "缓存回调", getAdId());
                // 同步广告配置
                data.setAd(adRequest);
                // 缓存命中回调
                onCacheHit((T) data);

                listener.onAdLoaded((T) data, adCacheEntry.adInfo, true);
                removeFromCache(cacheKey);
            }
            return true;
        }
        return false;
    }

    /**
     * Hook that runs before the listener gets a cached ad; the default does nothing.
     */
    protected void onCacheHit(T data) {

    }

    /**
     * Used both for a pending config with a cached ad and for the next layer after an error.
     */
    protected abstract void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener listener);


    /**
     * Timing and the loading marker are set only in onAdRequest, so a result reported without it
     * is timed as zero.
     */
    protected abstract void requestAd(@NonNull AdLoadListener listener);


    /**
     * 判断当前广告位是否需要预加载-内部判断
     *
     * @return true：需要预加载，false：不需要预加载
     */
    public boolean isPreload() {
        // Follows the queue's auto-load flag; with no queue the loader is not a preload.
        if (adRequest != null) {
            return adRequest.isAutoLoad();
        }
        return false;
    }

    /**
     * 获取广告位
     */
    public String getAdSlotId() {
        if (adRequest == null) {
            return null;
        }
        return adRequest.getAdType();
    }


    /**
     * The request's ad source tag.
     */
    public String getAdSource() {
        if (adRequest == null) {
            return null;
        }
        return adRequest.getAdSource();
    }

    /**
     * The request's ad scene id.
     */
    public String getAdSceneId() {
        if (adRequest == null) {
            return null;
        }
        return adRequest.getAdSceneId();
    }


    /**
     * Removing a missing key does nothing.
     */
    private void removeFromCache(String adId) {
        if (adCache.containsKey(adId)) {
            adCache.remove(adId);
        }
    }

    /**
     * 获取指定缓存key的有效广告
     *
     * @param cacheKey 缓存key
     * @return 有效广告对象，无有效缓存则返回null
     */
    private T getValidCachedAd(String cacheKey) {
        // Returns the ad only if it has not been collected and isFresh holds; otherwise the entry
        // is evicted, so later lookups return null without rechecking.
        AdCacheEntry adCacheEntry = adCache.get(cacheKey);
        if (adCacheEntry != null) {
            ExpiringAdHolder ad = (ExpiringAdHolder) adCacheEntry.getAd();

            if (ad != null && ad.isFresh()) {
                return (T) ad; // 在有效期内，返回广告
            } else {
                // 已过期，移除缓存（避免重复判断）
                adCache.remove(cacheKey);
            }
        }
        return null; // 无缓存或过期，返回null
    }


    private void pushLoader(BaseAdLoader adRequestQueue) {
        Logger.info("ToSdk", TAG, "addAdLoader", adRequestQueue == null, getAdId());
        if (adRequestQueue == null) {
            return;
        }
        BaseAdLoader currentRequestQueue = adRequestQueue;

        // Wrapped softly, so a waiting loader can be collected before its turn, after which
        // popAdLoader yields null for it.
        SoftReference<BaseAdLoader> reference = new SoftReference<>(currentRequestQueue);
        loaderPool.add(reference);
    }

    public String getAdId() {
        if (adRequest == null) {
            return null;
        }
        return adRequest.getAdId();
    }

    private void sendReport(ToConfig.ConfigBuilder configBuilder) {
        ToConfig config = configBuilder.build();
        AdDotReporter.reportAdDot(config);
    }

    /**
     * Joins slot type, platform and id with "#"; a null part is appended as the text "null".
     */
    private String buildCacheKey(String varied_id, String adId) {
        String adType = getAdSlotId();
        StringBuilder cacheKey = new StringBuilder();
        cacheKey.append(adType);
        cacheKey.append("#");
        cacheKey.append(varied_id);
        cacheKey.append("#");
        cacheKey.append(adId);
        return cacheKey.toString();
    }

    /**
     * Report data travels in builder fields as named: event id in userAgent, slot in channel,
     * source in apiKey, scene id in region, scene description in appId.
     */
    private ToConfig.ConfigBuilder createReport(String event_id) {

        ToConfig.ConfigBuilder configBuilder = new ToConfig.ConfigBuilder();
        configBuilder.setUserAgent(event_id);
        configBuilder.setChannel(getAdSlotId());
        // 场景
        configBuilder.setApiKey(getAdSource());
        // cp layout id
        configBuilder.setRegion(getAdSceneId());
        // 外层广告位id
        configBuilder.setAppId(getAdSceneDesc());
        if (adRequest != null) {
            // Direct-type ids go into pkg and others into version; with no queue neither is set.
            if (adRequest.isDirectType()) {
                configBuilder.setPkg(getAdId());
            } else {
                // 平台id
                configBuilder.setVersion(getAdId());
            }
        }

        return configBuilder;
    }


    /**
     * 获取广告缓存项，内部判断
     *
     * @return 广告缓存项，无有效缓存则返回null
     */
    private AdCacheEntry getValidCache(AdsConfig currentRequest) {
        // The key comes from the given config instead of this loader's cacheKey, so pending
        // configs can be checked too.
        if (currentRequest == null) {
            return null;
        }
        String varyId = currentRequest.getAdsPlatform();
        String adId = currentRequest.chooseAdsId();
        String cacheKey = buildCacheKey(varyId, adId);


        AdCacheEntry adCacheEntry = adCache.get(cacheKey);
        Logger.info("ToSdk", TAG, "getValidCache", "缓存里是否有值", (adCacheEntry != null), adId);
        if (adCacheEntry != null) {
            // The freshness check can evict the entry as a side effect.
            T validCachedAd = getValidCachedAd(cacheKey);
            Logger.info("ToSdk", TAG, "getValidCache", "缓存是否存在有效广告", (validCachedAd != null), adId);
            if (validCachedAd != null) {
                return adCacheEntry;
            }
        }
        return null;
    }

    private ToConfig.ConfigBuilder startReport(String adEvent) {
        ToConfig.ConfigBuilder report = createReport(adEvent);
        // Lets the subclass add fields before the report is sent.
        decorateReport(report);
        return report;
    }


    protected abstract void decorateReport(ToConfig.ConfigBuilder report);


    public void reportError(AdError2 adError2) {
        ToConfig.ConfigBuilder report = startReport("9000000040");
        if (adError2 != null) {
            // Code 3 puts only its error code into secret; other errors put the error code into
            // appKey and the platform code into secret, and a null error sends just the base
            // fields.
            if (adError2.getCode() == 3) {
                report.setSecret(adError2.getErrorCode());
            } else {
                // 错误码
                report.setAppKey(adError2.getErrorCode());
                // 平台id
                report.setSecret(adError2.getPlatformCode());
            }
        }

        sendReport(report);
    }

    public void reportLoadDuration() {
        ToConfig.ConfigBuilder report = startReport("9000000039");

        long times = 0L;
        if (requestStartTime != 0) {
            // A request started at 1000 ms and loaded at 1750 ms reports 750; the reset makes a
            // second call without a new onAdRequest report 0.
            times = System.currentTimeMillis() - requestStartTime;
            // 启动后只有首次调用有效
            requestStartTime = 0L;
        }

        // 耗时
        report.setTimeoutMillis(times);
        sendReport(report);
    }


    protected void reportEvent(String event) {
        // Sends only the base fields and the subclass's additions; load uses it for the request
        // event.
        ToConfig.ConfigBuilder report = startReport(event);
        sendReport(report);
    }
}
