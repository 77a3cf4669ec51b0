/*
 * Splash adapter that packs each fetch into a SplashLoadParams and lets the base class finally__2
 * drive the request, getting its steps back through the overrides. startLoad creates a
 * SplashLoader and stores it in splashLoader. The ready check, the cache lookup, the timeout
 * handler and showAd all read that field. showAd takes a cached ad, raises a counter on it and
 * clears it from the loader if it came from there, then submits a ShowAdTask. handleFetchTimeout
 * reports a 2001 timeout error and drops both the live loader and the cache entry for the request
 * id.
 */
package final_.synchronized_.do_.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.common.break_.interface$final;
import com.anythink.core.common.do$protected;
import com.anythink.core.common.extends_;
import com.anythink.core.common.finally$instanceof;
import com.anythink.core.common.finally$throws;
import com.anythink.core.common.while_;

import app.ad.model.AdError2;
import app.ad.model.AdErrorFactory;
import app.ad.model.BaseAdInfo;
import adsdk.core.format.custom.api.SplashAdImpressionListener;

/**
 * Description: 开屏类型
 */

public final class SplashAdapter extends com.anythink.core.common.finally__2 {
    /**
     * Set by startLoad and set to null by handleFetchTimeout, so it is null before the first load
     * and after a timeout.
     */
    SplashLoader splashLoader;

    public SplashAdapter(Context context, String requestId) {
        super(context, requestId);
    }

    @Override
    public final boolean finally__4() {
        // False when there is no loader, so a load that timed out or never started never reports
        // ready.
        return splashLoader != null && splashLoader.isReady();
    }

    @Override
    public final com.anythink.core.common.do_ final__8(while_ requestInfo) {
        // Each override casts the base-class while_ to SplashLoadParams, so every request that
        // reaches these methods must come from fetchAd.
        return createCacheEntry((SplashLoadParams) requestInfo);
    }

    @Override
    public final void interface__28(while_ info) {
        releaseRequest((SplashLoadParams) info);
    }

    public final void handleFetchTimeout(String requestId) {
        // 当前状态处于loading 超时的情况下，标识SDK内部超时
        if (splashLoader != null) {
            finally$instanceof trackingInfo = new finally$instanceof();
            trackingInfo.synchronized__6(splashLoader.adInfo);
            trackingInfo.switch__6(splashLoader.unitId);
            trackingInfo.finally__6("4");
            trackingInfo.final__6("0");
            trackingInfo.final__10(true);
            AdError2 error = AdErrorFactory.create("2001", "", "Splash FetchAd Timeout.");
            do$protected.interface__5(trackingInfo, error);
            // The listener is cleared before the loader is dropped, so later callbacks from that
            // loader reach no listener.
            splashLoader.listener = null;
            splashLoader = null;
        }
        // A null or empty requestId skips the cache step. A SplashAdLoader entry reports the
        // timeout itself. A missing entry gets the same 2001 report built from synchronized__4 and
        // requestId. Any other kind of entry is only removed.
        if (!TextUtils.isEmpty(requestId)) {
            com.anythink.core.common.do_ cacheEntry = switch__4.get(requestId);
            // The entry is removed before it is handled, so later lookups for this requestId find
            // nothing.
            switch__4.remove(requestId);
            if (cacheEntry != null) {
                if (cacheEntry instanceof SplashAdLoader) {
                    ((SplashAdLoader) cacheEntry).reportFetchTimeout();
                    cacheEntry.finally__4();
                }
            } else {
                finally$instanceof trackingInfo = new finally$instanceof();
                trackingInfo.synchronized__6(synchronized__4);
                trackingInfo.switch__6(requestId);
                trackingInfo.finally__6("4");
                trackingInfo.final__6("0");
                trackingInfo.final__10(true);
                AdError2 error = AdErrorFactory.create("2001", "", "Splash FetchAd Timeout.");
                do$protected.interface__5(trackingInfo, error);
            }
        }
    }

    @Override
    public final void interface__29(while_ info, AdError2 error) {
        attachListener((SplashLoadParams) info, error);
    }

    @Override
    protected final finally$throws interface__26(Context context, boolean consume) {
        finally$throws cachedAd = null;
        // An ad still held by the live loader comes first; the base-class lookup, with the same
        // consume flag, runs only when there is none.
        if (splashLoader != null) {
            cachedAd = splashLoader.getLoadedAd();
        }
        if (cachedAd != null) {
            return cachedAd;
        }
        return super.interface__26(context, consume);
    }

    @Override
    public final void interface__30(String requestId, while_ info) {
        reportError(requestId, (SplashLoadParams) info);
    }

    @Override
    public final boolean interface__31(String sourceId, String key, while_ reqData) {
        return startLoad(sourceId, key, (SplashLoadParams) reqData);
    }

    /**
     * Synchronized on the adapter, so concurrent calls run the lookup, counter update and loader
     * clearing one at a time.
     */
    public final synchronized void showAd(final Activity activity,
                                          final ViewGroup scene,
                                          final SplashAdCallback callback) {
        finally$throws cachedAd = interface__26(activity, true);
        if (cachedAd == null) {
            Log.e(com.anythink.core.common.final_.finally__2.implements__2, "Splash No Cache.");
            return;
        }
        // If do__3 is not a SplashAdImpressionListener, nothing is shown and no callback fires.
        if (cachedAd != null && cachedAd.do__3() instanceof SplashAdImpressionListener) {
            interface__24(cachedAd);
            switch__4();
            // Raises the value read by finally__4 by one; for example 0 becomes 1 before the task
            // is submitted.
            cachedAd.interface__9(cachedAd.finally__4() + 1);
            // loadedAd is cleared only when it is this same object, so the loader cannot hand out
            // an ad that is already being shown, and a different ad it holds is kept.
            if (splashLoader != null && splashLoader.getLoadedAd() == cachedAd) {
                splashLoader.loadedAd = null;
            }

            interface$final.interface__5().interface__9(new ShowAdTask(this, cachedAd, activity, scene, callback));
        }
    }

    /**
     * Uses the same format code "4" as the timeout reports; retryCount later becomes the loader's
     * fetchAdTimeout in createCacheEntry.
     */
    public final void fetchAd(Context context, BaseAdInfo adInfo, FetchTimeout timeoutTimer, int retryCount) {
        SplashLoadParams data = new SplashLoadParams();
        data.context = context;
        data.timeoutTimer = timeoutTimer;
        data.adInfo = adInfo;
        data.retryCount = retryCount;
        super.interface__8(final__4, "4", this.synchronized__4, data);
    }

    private static void reportError(String placementId, SplashLoadParams data) {
        // Needs a non-null timeoutTimer; it only records the placement id on it.
        data.timeoutTimer.setUnitId(placementId);
    }

    private static com.anythink.core.common.do_ createCacheEntry(SplashLoadParams requestInfo) {
        SplashAdLoader loader = new SplashAdLoader(requestInfo.context);
        loader.fetchAdTimeout = requestInfo.retryCount;
        loader.timeoutHandler = requestInfo.timeoutTimer;
        return loader;
    }

    private boolean startLoad(String placementId, String key, SplashLoadParams data) {
        splashLoader = new SplashLoader(final__4);
        // Always returns true; any load failure reaches the caller through the timer and loader,
        // not through this return value.
        splashLoader.load(data.context, placementId, key, data.adInfo, data.timeoutTimer, data.retryCount);
        return true;
    }

    private static void attachListener(SplashLoadParams data, AdError2 error) {
        FetchTimeout timeoutHandler = data.timeoutTimer;
        if (timeoutHandler != null) {
            // With an error the timer is cancelled and the error reported; releaseRequest only
            // cancels.
            timeoutHandler.cancelAndReport(error);
        }
    }

    private static void releaseRequest(SplashLoadParams data) {
        FetchTimeout timeoutHandler = data.timeoutTimer;
        if (timeoutHandler != null) {
            timeoutHandler.cancel();
        }
    }

    private static SplashAdapter getOrCreate(Context context, String key) {
        com.anythink.core.common.finally__2 adapter = extends_.interface__5().interface__6(key);
        // Reuses the adapter registered under key; if there is none, or it is another type, a new
        // SplashAdapter is created and registered under the same key.
        if (adapter == null || !(adapter instanceof SplashAdapter)) {
            adapter = new SplashAdapter(context, key);
            extends_.interface__5().interface__7(key, adapter);
        }
        return (SplashAdapter) adapter;
    }
}
