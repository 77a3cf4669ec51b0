/*
 * Requests, shows and queries reward-video ads for one placement through the RewardVideoCache
 * shared by all managers with the same placementId. The show overloads taking a Context go through
 * showInternal to the cache's request path, and the overloads taking an Activity go through
 * showWithPlacement to the cache's Activity path; both pass the anonymous internalListener, never
 * the user listener. internalListener wraps each callback in a Runnable given to
 * do_.strictfp__2().interface__16. That Runnable reads the listener field only when it runs, so
 * setAdListener may be called before or after show. isAdReady, getAdInfo and showWithPlacement
 * first check three values from do_.strictfp__2() and stop early when any is null or empty.
 */
package ads.sdk.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.common.extends_;
import com.anythink.core.common.final_.do_;
import com.anythink.core.common.final_.finally__2.finally__3;

import ads.sdk.rewardvideo.internal.RewardVideoCache;
import adsdk.core.strategy.config.AdCacheManager;
import adsdk.core.strategy.config.AdRequestConfig;

import app.ad.model.AdErrorFactory;
import app.ad.model.AdError2;
import app.ad.model.AdInfo2;
import app.ad.model.AdStatsReporter;
import app.ad.model.AdStatusInfo;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 激励视频广告管理器
 * 
 * <p>负责通过缓存请求和展示广告，查询广告状态，并把内部回调转发给业务侧监听器。
 * 
 * @see RewardVideoExtendedListener
 */
public class RewardVideoManager {

    /** 应用上下文 */
    Context appContext;
    
    /** Activity弱引用，防止内存泄漏 */
    WeakReference<Activity> activityRef;
    
    /** 广告位ID */
    String placementId;
    
    /** 广告位对应的缓存 */
    RewardVideoCache rewardVideoCache;

    /** 日志标签 */
    final String TAG = RewardVideoManager.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param context Activity或Application上下文
     * @param placementId 广告位ID
     */
    public RewardVideoManager(Context context, String placementId) {
        this.placementId = placementId;
        // context must be non-null, since getApplicationContext is called on it before anything
        // else.
        this.appContext = context.getApplicationContext();
        // Only an Activity is kept, and only weakly. With an Application context activityRef stays
        // null and resolveShowContext always falls back to appContext.
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }

        // getInstance returns the cache already registered for this placement, so two managers for
        // the same placementId share one cache, including its userId and extraData.
        this.rewardVideoCache = RewardVideoCache.getInstance(context, placementId);
    }

    /**
     * 用户回调监听器
     */
    RewardVideoAdListener listener;

    /**
     * 内部监听器，把回调切到 SDK 线程后转发给用户监听器
     */
    private RewardVideoExtendedListener internalListener = new RewardVideoExtendedListener() {
        // Each callback snapshots listener inside run(), so the listener current at delivery time
        // is used, and a null listener drops the event without error.
        @Override
        public final void onAdLoaded(AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdListener l = listener;
                    if (l != null) {
                        l.onAdLoaded(info);
                    }
                }
            });

            // After the load callback is queued, a placement whose config status is 1 and whose
            // cache check is false re-enters showInternal with true. This sends a new request
            // through the cache with internalListener, so one load can chain into another request.
            if (isReadyToShow()) {
                showInternal(resolveShowContext(), true);
            }
        }

        @Override
        public final void onAdClosed(AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdListener l = listener;
                    if (l != null) {
                        l.onAdClosed(info);
                    }
                }
            });
        }

        @Override
        public final void onRewardVerify(AdInfo2 info, boolean verify) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdListener l = listener;
                    // onRewardVerify reaches only listeners that also implement
                    // RewardVideoExtendedListener; a plain RewardVideoAdListener never sees it.
                    if (l != null && l instanceof RewardVideoExtendedListener) {
                        ((RewardVideoExtendedListener) l).onRewardVerify(info, verify);
                    }
                }
            });
        }

        @Override
        public final void onAdVideoEnd(AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdListener l = listener;
                    if (l != null) {
                        l.onAdVideoEnd(info);
                    }
                }
            });
        }

        @Override
        public final void onAdVideoStart(AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdListener l = listener;
                    if (l != null) {
                        l.onAdVideoStart(info);
                    }
                }
            });
        }

        @Override
        public final void onAdShown() {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdListener l = listener;
                    if (l != null) {
                        l.onAdShown();
                    }
                }
            });
        }

        @Override
        public final void onAdShowFailed(AdError2 error) {
            // Unlike the other callbacks, show failure first calls the cache's interface__6
            // synchronously on the reporting thread, before the user callback is queued.
            if (rewardVideoCache != null) {
                rewardVideoCache.interface__6();
            }
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdListener l = listener;
                    if (l != null) {
                        l.onAdShowFailed(error);
                    }
                }
            });
        }

        @Override
        public final void onAdDismissed(AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdListener l = listener;
                    if (l != null) {
                        l.onAdDismissed(info);
                    }
                }
            });
        }

        @Override
        public final void onAdLoadFailed(AdError2 error, AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public final void run() {
                    RewardVideoAdListener l = listener;
                    if (l != null) {
                        l.onAdLoadFailed(error, info);
                    }
                }
            });
        }
    };

    /**
     * 根据广告位配置的状态值和缓存状态判断是否再次交给缓存处理
     * 
     * @return 配置存在、状态值为 1 且缓存的 synchronized__4() 为 false 时返回 true
     */
    private boolean isReadyToShow() {
        // The config is looked up by placementId; a missing config makes the result false.
        AdRequestConfig config = AdCacheManager.getInstance(do_.strictfp__2().final__4()).getConfig(placementId);

        // Example: status 1 with synchronized__4() false gives true; status 0, or
        // synchronized__4() true, gives false.
        return config != null && config.getStatus() == 1 && !rewardVideoCache.synchronized__4();
    }

    /**
     * 解析展示上下文
     * 
     * <p>优先使用Activity上下文，如果没有则使用应用上下文
     * 
     * @return 展示上下文
     */
    private Context resolveShowContext() {
        // The weak reference may already be cleared once the Activity is collected, and then
        // appContext is used instead.
        Activity activity = activityRef != null ? activityRef.get() : null;
        Context showContext = activity != null ? activity : appContext;
        return showContext;
    }
    
    /**
     * 使用 Activity 或应用上下文交给缓存处理
     */
    public void show() {
        showInternal(resolveShowContext(), false);
    }

    /**
     * 检查广告是否准备就绪
     * 
     * <p>SDK未初始化时返回false，否则查询缓存并上报结果
     * 
     * @return 缓存的查询结果
     */
    public boolean isAdReady() {
        // All three values must be present; otherwise nothing is reported and false is returned.
        if (do_.strictfp__2().final__4() == null || TextUtils.isEmpty(do_.strictfp__2().throws__2()) || TextUtils.isEmpty(do_.strictfp__2().protected__2())) {
            Log.e(TAG, "SDK init error!");
            return false;
        }
        // The boolean result is reported as the string "true" or "false", then returned unchanged.
        boolean result = rewardVideoCache.interface__25(appContext);
        AdStatsReporter.report(placementId, finally__3.protected__2, finally__3.extends__2, String.valueOf(result), "");
        return result;
    }

    /**
     * 使用指定上下文交给缓存处理
     * 
     * @param context 上下文，为空时使用已绑定的上下文
     */
    public void show(Context context) {
        // A null argument falls back to the bound Activity, or else to appContext.
        if (context == null) {
            context = resolveShowContext();
        }

        showInternal(context, false);
    }

    /**
     * 上报事件后把请求交给缓存
     * 
     * @param context 上下文
     * @param useActivity 传给缓存请求的标志
     */
    private void showInternal(Context context, boolean useActivity) {
        // Every request through this path is reported first; useActivity ends up in the request's
        // final__4 flag inside RewardVideoCache.show.
        AdStatsReporter.report(placementId, finally__3.protected__2, finally__3.case__2, finally__3.break__3, "");
        rewardVideoCache.show(context, useActivity, internalListener);
    }

    /**
     * 设置自定义数据
     * 
     * @param customData 自定义数据Map
     */
    public void setCustomData(Map<String,Object> customData) {
        extends_.interface__5().interface__8(placementId, customData);
    }
    
    /**
     * 设置广告回调监听器
     * 
     * @param listener 回调监听器
     */
    public void setAdListener(final RewardVideoAdListener listener) {
        // Stored as is; the queued Runnables read it later, so passing null stops further
        // delivery.
        this.listener = listener;
    }

    /**
     * Shows with an empty scenario and skips the scenario check.
     */
    public void show(Activity activity) {
        showWithPlacement(activity, "");
    }

    /**
     * 设置场景id，展示广告
     * @param activity Activity上下文
     * @param scenario 场景id，无效时使用空字符串
     */
    public void show(Activity activity, String scenario) {
        // The scenario is kept only when the check accepts it; otherwise the empty string is
        // passed on.
        scenario = com.anythink.core.common.break_.do_.synchronized__4(scenario) ? scenario : "";
        showWithPlacement(activity, scenario);
    }

    private void showWithPlacement(Activity activity, final String scenario) {
        // Reported before the init check, so calls that then fail on init are counted too.
        AdStatsReporter.report(placementId, finally__3.protected__2, finally__3.abstract__2, finally__3.break__3, "");
        if (do_.strictfp__2().final__4() == null || TextUtils.isEmpty(do_.strictfp__2().throws__2()) || TextUtils.isEmpty(do_.strictfp__2().protected__2())) {
            // An init failure reaches the user listener directly as a load failure with code
            // "9999" and an empty AdInfo2, on the caller's thread rather than through
            // internalListener.
            AdError2 error = AdErrorFactory.createError("9999", "", "sdk init error");
            if (listener != null) {
                listener.onAdLoadFailed(error, AdInfo2.createEmpty(null));
            }
            Log.e(TAG, "SDK init error!");
            return;
        }
        // A null activity falls back to appContext only when that context is itself an Activity;
        // activityRef is not consulted here.
        if (activity == null) {
            Context context = appContext;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }

        // A null Activity is only logged and is still passed on; the cache then skips refreshing
        // the ad's Activity and calls internalShow with null.
        if (activity == null) {
            Log.e(TAG, "RewardedVideo Show Activity is null.");
        }
        rewardVideoCache.show(activity, scenario, internalListener);
    }

    /**
     * 获取广告状态信息
     * 
     * @return AdStatusInfo 广告状态信息
     */
    public AdStatusInfo getAdInfo() {
        // Without init, a fixed status of (false, false, null) is returned and nothing is
        // reported.
        if (do_.strictfp__2().final__4() == null || TextUtils.isEmpty(do_.strictfp__2().throws__2()) || TextUtils.isEmpty(do_.strictfp__2().protected__2())) {
            Log.e(TAG, "SDK init error!");
            return new AdStatusInfo(false, false, null);
        }

        // The returned info is reported via toString, so the cache must not return null here.
        AdStatusInfo info = rewardVideoCache.final__7(appContext);
        AdStatsReporter.report(placementId, finally__3.protected__2, finally__3.continue__2, info.toString(), "");
        return info;
    }

}
