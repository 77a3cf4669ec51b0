/*
 * Holds one instance per placement in the registry from extends_.interface__5(), created lazily by
 * getInstance. The Activity show overload takes an entry from the cache synchronously and records
 * the count. It then runs tracking and reporting in a Runnable given to
 * interface$final.interface__5().interface__9, and finally calls internalShow on the ad through
 * another queued Runnable. The Context show overload packs the flag, ids, listener and context
 * into a RewardVideoRequest for super.interface__8. The overrides final__8, interface__28 and
 * interface__29 cast their while_ argument back to RewardVideoRequest to build a RewardVideoAdImpl
 * or notify its listener. userId and extraData are shared state that setIds writes and that both
 * paths read.
 */
package ads.sdk.rewardvideo.internal;

import android.app.Activity;
import android.content.Context;

import app.ad.model.AdError2;
import app.ad.model.AdErrorFactory;
import app.ad.model.AdInfo2;
import com.anythink.core.common.storage.case_;
import com.anythink.core.common.break_.interface$final;
import com.anythink.core.common.do$while;
import com.anythink.core.common.do_;
import com.anythink.core.common.extends_;
import com.anythink.core.common.finally$instanceof;
import com.anythink.core.common.finally$throws;
import com.anythink.core.common.finally__2;
import com.anythink.core.common.interface__2;
import com.anythink.core.common.while_;

import ads.sdk.rewardvideo.adapter.base.RewardVideoAd;
import ads.sdk.rewardvideo.api.RewardVideoAdListener;

/**
 * 激励视频广告缓存
 *
 * <p>每个广告位一个实例，负责从缓存取出广告并展示，以及构造请求。
 */
public class RewardVideoCache extends finally__2 {

    public static final String TYPE_INTERFACE = "interface";

    /** 用户ID */
    String userId;

    /** 与用户ID一起传给广告实现的附加数据 */
    String extraData;

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param placementId 广告位ID
     */
    private RewardVideoCache(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * 获取或创建 RewardVideoCache 实例
     *
     * @param context 应用上下文
     * @param placementId 广告位ID
     * @return 该广告位的 RewardVideoCache 实例
     */
    public static RewardVideoCache getInstance(Context context, String placementId) {
        // Any registered entry that is not a RewardVideoCache is replaced. context is used only
        // when creating, so later calls with another context get the existing instance.
        finally__2 cache = extends_.interface__5().interface__6(placementId);
        if (cache == null || !(cache instanceof RewardVideoCache)) {
            cache = new RewardVideoCache(context, placementId);
            extends_.interface__5().interface__7(placementId, cache);
        }
        return (RewardVideoCache) cache;
    }

    /**
     * 展示广告
     *
     * <p>从缓存中取出广告，在后台线程完成统计后切回 SDK 线程展示
     *
     * @param activity Activity上下文
     * @param scenario 场景ID
     * @param listener 展示监听器
     */
    public synchronized void show(final Activity activity, final String scenario, final RewardVideoAdListener listener) {
        // The method is synchronized on this instance, so taking an entry and updating its count
        // cannot interleave between two threads.
        final finally$throws entry = interface__26(activity, true);
        if (entry == null) {
            // With no entry, the listener gets a load failure with code "4001" and an empty
            // AdInfo2, synchronously and with no report.
            AdError2 error = AdErrorFactory.createError("4001", "", "No Cache.");

            if (listener != null) {
                listener.onAdLoadFailed(error, AdInfo2.createEmpty(null));
            }

            return;
        }
        // entry is non-null here; an ad that is not a RewardVideoAd ends the call with no callback
        // at all.
        if (entry == null || !(entry.do__3() instanceof RewardVideoAd)) {
            return;
        }
        interface__24(entry);
        switch__4();
        // Increments the entry's counter by one, e.g. from 0 to 1, before any background work
        // runs.
        entry.interface__9(entry.finally__4() + 1);
        interface$final.interface__5().interface__9(new Runnable() {
            @Override
            public final void run() {
                finally$instanceof trackingInfo = entry.do__3().getTrackingInfo();
                // A single timestamp feeds both the tracking info and the event 13 report, so they
                // match.
                long showTime = System.currentTimeMillis();
                if (trackingInfo != null) {
                    trackingInfo.f = while__3;
                    trackingInfo.m = scenario;
                    trackingInfo.protected__3(com.anythink.core.common.break_.do_.interface__6(trackingInfo.boolean__6(), trackingInfo.public__2(), showTime));
                    case_.interface__9(final__4, trackingInfo);
                }
                // This runs even when trackingInfo is null, and that null is passed through.
                do$while.interface__8(final__4).interface__10(13, trackingInfo, showTime);
                interface__2.interface__5().interface__13(final__4, entry);

                final RewardVideoAd rewardVideoAd = (RewardVideoAd) entry.do__3();
                // With a null activity the ad keeps its previous Activity context, and
                // internalShow still receives null.
                if (activity != null) {
                    rewardVideoAd.refreshActivityContext(activity);
                }
                com.anythink.core.common.final_.do_.strictfp__2().interface__16(new Runnable() {
                    @Override
                    public final void run() {
                        // The scenario is set before internalShow, and internalShow installs the
                        // show listener before calling show, so the ad sees both when it starts.
                        rewardVideoAd.setScenario(scenario);
                        rewardVideoAd.internalShow(activity, new RewardVideoShowListenerAdapter(rewardVideoAd, listener));
                    }
                });
            }
        });
    }

    @Override
    public final do_ final__8(while_ info) {
        // Any while_ that is not a RewardVideoRequest throws ClassCastException here.
        RewardVideoRequest req = (RewardVideoRequest) info;
        RewardVideoAdImpl impl = new RewardVideoAdImpl(req.context);
        // The ids come from this cache's fields at build time, not from the copies stored in the
        // request.
        impl.interface__20(userId, extraData);
        impl.adListener = req.adListener;
        impl.interface__18(req.final__4);
        return impl;
    }

    @Override
    public final void interface__28(while_ info) {
        RewardVideoRequest req = (RewardVideoRequest) info;
        if (req.adListener != null) {
            req.adListener.onAdShown();
        }
    }

    @Override
    public final void interface__29(while_ info, AdError2 error) {
        RewardVideoRequest req = (RewardVideoRequest) info;
        if (req.adListener != null) {
            req.adListener.onAdShowFailed(error);
        }
    }

    private static void notifyShown(RewardVideoRequest request) {
        if (request.adListener != null) {
            request.adListener.onAdShown();
        }
    }

    /**
     * 构造请求并交给父类处理
     *
     * @param context 上下文
     * @param enabled 写入请求的标志
     * @param listener 广告监听器
     */
    public final void show(Context context, boolean enabled, RewardVideoAdListener listener) {
        RewardVideoRequest request = new RewardVideoRequest();
        // enabled is the useActivity flag from RewardVideoManager; final__8 later passes it to the
        // impl's interface__18.
        request.final__4 = enabled;
        request.userId = this.userId;
        request.extraData = this.extraData;
        request.adListener = listener;
        request.context = context;
        // The inherited final__4 and synchronized__4 fields and the literal "1" go to the
        // superclass along with the request.
        super.interface__8(this.final__4, "1", synchronized__4, request);
    }

    private do_ buildAdImpl(RewardVideoRequest request) {
        // Builds the same RewardVideoAdImpl as final__8, again taking the ids from this cache
        // rather than from the request.
        RewardVideoAdImpl impl = new RewardVideoAdImpl(request.context);
        impl.interface__20(this.userId, this.extraData);
        impl.adListener = request.adListener;
        impl.interface__18(request.final__4);
        return impl;
    }

    private static void notifyShowFailed(RewardVideoRequest request, AdError2 error) {
        if (request.adListener != null) {
            request.adListener.onAdShowFailed(error);
        }
    }

    private void setIds(String userId, String extraData) {
        // Both values are copied into each request and impl built afterward; earlier requests keep
        // their old ids.
        this.userId = userId;
        this.extraData = extraData;
    }
}
