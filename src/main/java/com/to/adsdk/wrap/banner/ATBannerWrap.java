/*
 * Connects an ATBannerView to the banner event stub and listener. Each notify method sends its
 * event to the stub when one is set, and reports event ids through AtAdLoader on channel "12";
 * notifyClicked, notifyClosed and notifyFailed also pass the event to the listener held by
 * BaseAdWrap. destroy() calls the view's final__4() right away, then sends the stub a trace result
 * with no ad info one second later. Freshness comes from the status object returned by the view's
 * interface__5().
 */
package com.to.adsdk.wrap.banner;

import android.content.Context;
import android.os.Handler;

import com.anythink.banner.api.ATBannerView;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.AtAdLoader;
import com.to.base.common.Logger;

import ad.info.AdTraceInfo;
import app.ad.model.AdInfo2;
import app.ad.model.AdError2;

public class ATBannerWrap extends BaseAdWrap<ATBannerView> {
    /**
     * Used only as the tag in log calls.
     */
    private static final String TAG = "ATBannerAdWrap";

    public ATBannerWrap(Context context, ATBannerView view, AdRequestQueue ad) {
        super(context, view, ad);
    }

    @Override
    public void destroy() {
        // The view can be null, since setView accepts any value, so the view cleanup is skipped in
        // that case.
        if (view != null) {
            view.final__4();
        }
        if (eventStub != null) {
            // new Handler() binds to the calling thread's Looper, so destroy() must run on a
            // thread that has one. The stub call then runs 1000 ms later on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info("ToSdk", TAG, "onBannerRemoved", getAdId());
                    // createTraceInfo(null) builds the result without any ad info.
                    eventStub.onBannerExposed(createTraceInfo(null));
                }
            }, 1000);
        }
    }

    public void notifyLoadError(AdError2 error, AdTraceInfo result) {
        if (eventStub != null) {
            // Wraps the app.ad.model.AdError2 parameter in the separate ad.info.AdError2 type that
            // the stub expects.
            eventStub.onBannerLoaded(new ad.info.AdError2(error), result);
        }
    }

    @Override
    public boolean isFresh() {
        if (view != null) {
            // A null view or a null status both count as not fresh.
            app.ad.model.AdStatusInfo info = view.interface__5();
            if (info != null) {
                return info.isReady();
            }
        }
        return false;
    }

    public void notifyClicked(AdTraceInfo result, app.ad.model.AdInfo2 info) {
        // The event is reported before the stub and listener are called, and it is reported even
        // when neither is set.
        reportEvent("9000000041", info);
        if (eventStub != null) {
            eventStub.onBannerClicked(result);
        }
        notifyListenerClicked(result);
    }

    public void notifyClosed(AdTraceInfo result, app.ad.model.AdInfo2 info) {
        reportEvent("9000000043", info);
        if (eventStub != null) {
            eventStub.onBannerShow(result);
        }
        notifyListenerClosed();
    }

    public void notifyBannerReady(AdTraceInfo result, app.ad.model.AdInfo2 info) {
        if (eventStub != null) {
            eventStub.onBannerClosed(result);
        }
        // The source is overwritten with the dot tag and, unlike in notifyUpdated, it is not
        // restored. Later reports from this wrapper therefore carry the dot tag. Three events
        // follow in order: 9000000038 and 9000000039 with no info, then 9000000041 with info.
        ad2.setAdSource(AdDotReporter.getDotTag());
        reportEvent("9000000038", null);
        reportEvent("9000000039", null);
        reportEvent("9000000041", info);
    }

    public void notifyFailed(AdTraceInfo result, app.ad.model.AdInfo2 info) {
        reportEvent("9000000042", info);
        if (eventStub != null) {
            eventStub.onBannerFailed(result);
        }
        notifyListenerFailed(result);
    }

    public void notifyUpdated(AdError2 error, AdTraceInfo result) {
        if (eventStub != null) {
            eventStub.onBannerUpdated(new ad.info.AdError2(error), result);
        }
        // The ad source is swapped only for these reports and restored afterwards
        String adSource = ad2.getAdSource();
        ad2.setAdSource(AdDotReporter.getDotTag());
        reportEvent("9000000038", null);
        // The event just above and this error report both go out with the dot tag as the source.
        AtAdLoader.getInstance().reportError("12", ad2, error);
        ad2.setAdSource(adSource);
    }

    public void reportEvent(String eventId, AdInfo2 info) {
        // Every banner event goes out on channel "12" with ad2 and the info, which may be null.
        AtAdLoader.getInstance().reportEvent(eventId, "12", ad2, info);
    }

    /**
     * 针对当前广告，创建返回给ToSDK的结果
     */
    private AdTraceInfo createTraceInfo(AdInfo2 adInfo) {
        // Each call builds a new result from the current source, ad id and scene description.
        return AtAdLoader.getInstance().createErrorResult(getAdSource(), getAdId(), getAdSceneDesc(), adInfo);
    }
}
