/*
 * Runnable that SplashAdapter.showAd submits to prepare a cached splash ad and then show it. run
 * takes the ad's SplashAdImpressionListener from cachedAd and gives it the activity if one was
 * passed. It then updates the tracking info with the adapter's values and the current time, stores
 * it, and records event 13. Last, it passes internalShow, wrapped in a SplashAdListenerWrapper
 * with the caller's callback, to com.anythink.core.common.final_.do_.strictfp__2().interface__16.
 */
package final_.synchronized_.do_.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.common.storage.case_;
import com.anythink.core.common.do$while;
import com.anythink.core.common.finally$instanceof;
import com.anythink.core.common.finally$throws;

import adsdk.core.format.custom.api.SplashAdImpressionListener;

final class ShowAdTask implements Runnable {
    final Activity activity;
    final ViewGroup container;
    final SplashAdCallback callback;
    final finally$throws cachedAd;
    final SplashAdapter adapter;

    ShowAdTask(SplashAdapter adapter, finally$throws cachedAd, Activity activity, ViewGroup container, SplashAdCallback callback) {
        this.adapter = adapter;
        this.cachedAd = cachedAd;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The cast needs do__3 to return a SplashAdImpressionListener, which showAd checks before
        // it builds this task.
        final SplashAdImpressionListener impressionListener = (SplashAdImpressionListener) cachedAd.do__3();

        //如果有传activity时刷新context
        if (activity != null) {
            impressionListener.refreshActivityContext(activity);
        }
        //更新展示的trackingInfo
        finally$instanceof trackingInfo = cachedAd.do__3().getTrackingInfo();
        // One timestamp is used for both the tracking update and the event record, so both carry
        // the same time.
        long now = System.currentTimeMillis();
        if (trackingInfo != null) {
            trackingInfo.f = adapter.while__3;
            trackingInfo.protected__3(com.anythink.core.common.break_.do_.interface__6(trackingInfo.boolean__6(), trackingInfo.public__2(), now));
            case_.interface__9(adapter.final__4, trackingInfo);
        }
        // The ad is passed to interface__13 only when the listener has unit group info.
        if (impressionListener.getmUnitgroupInfo() != null) {
            com.anythink.core.common.interface__2.interface__5().interface__13(adapter.final__4, cachedAd);
        }
        //记录事件
        do$while.interface__8(adapter.final__4).interface__10(13, trackingInfo, now);

        // internalShow is only handed on after the tracking and event steps above have run.
        com.anythink.core.common.final_.do_.strictfp__2().interface__16(new Runnable() {
            @Override
            public void run() {
                impressionListener.internalShow(activity, container, new SplashAdListenerWrapper(impressionListener, callback));
            }
        });
    }
}
