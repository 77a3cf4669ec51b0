/*
 * Wraps a mediation splash ad behind the SplashAdWrap contract. The constructor builds the
 * AtSplashAd with a listener and a fetch timeout taken from the request's extra JSON. loadAd
 * passes positive size hints and starts the fetch, and show attaches the ad to a container only
 * when the SDK reports it ready. Listener callbacks forward lifecycle events to the
 * AdStateListener and report event codes through AtAdLoader. On no fill, or on a load that ends
 * without a ready ad, the request queue is advanced and AdManager shows the next entry in the same
 * container; when moveToNext returns false, the caller gets onAdError.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.loader.AtAdLoader;
import com.to.base.common.Logger;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import ad.info.captor.AdReportHelper;
import app.ad.model.AdInfo2;
import ad.mediation.format.splash.AtSplashAd;
import ad.mediation.format.splash.AtSplashAdListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AtSplashAdWrap extends SplashAdWrap {
    private static final String TAG = "ATSplashAdWrap";
    /**
     * Created once in the constructor; isFresh, loadAd and show all go through this instance.
     */
    private AtSplashAd atSplashAd;
    private AdStateListener callback;

    /**
     * Assigned by show only on the ready path, just before display, and read by onAdShow for the
     * group report, so it stays null until show succeeds.
     */
    private ViewGroup container;

    public AtSplashAdWrap(Activity activity, AdRequestQueue request, ViewGroup container, AdStateListener callback) {
        super(request);

        // The current entry's extra field is read as a JSON config. An empty value, a non-JSON
        // value or a missing key leaves the timeout at 0, because optInt returns 0 for an absent
        // key.
        final String extra = request.getExtra();
        JSONObject json = null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                json = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int fetchAdTimeout = 0;
        if (json != null) {
            fetchAdTimeout = json.optInt("fetchAdTimeout");
        }
        Logger.info("ToSdk", TAG, "fetchAdTimeout", fetchAdTimeout);

        this.callback = callback;
        // Captured before the ad is built so onAdLoaded can report elapsed time, e.g. a start at
        // 1000 ms and a load at 1450 ms reports 450.
        long startTime = System.currentTimeMillis();
        atSplashAd = new AtSplashAd(activity, getAdId(), null, new AtSplashAdListener() {
            @Override
            public void onAdShow(AdInfo2 info) {
                AdTraceInfo result = buildAdInfo(info);
                Logger.info("ToSdk", TAG, "onAdShow");
                if (callback != null) {
                    callback.onAdExpose(result);
                }
                // This is the same event code every wrapper in this package sends from its
                // on-screen callback.
                AtAdLoader.getInstance().reportEvent("9000000041", "10", request, info);
                ((AdReportHelper) null).reportWithGroup(getAdSceneId(), result, AtSplashAdWrap.this.container);
            }

            @Override
            public void onAdClick(AdInfo2 info) {
                Logger.info("ToSdk", TAG, "onAdClick");
                if (callback != null) {
                    // The click goes to the listener's onAdClose, the same mapping GdtSplashAdWrap
                    // and TtSplashAdWrap use.
                    callback.onAdClose(buildAdInfo(info));
                }
                AtAdLoader.getInstance().reportEvent("9000000042", "10", request, info);
            }

            @Override
            public void onAdDismiss(AdInfo2 info) {
                Logger.info("ToSdk", TAG, "onAdDismiss");
                if (callback != null) {
                    // Dismissal goes to onAdShow, the method the other wrappers call when the ad
                    // ends or is skipped.
                    callback.onAdShow(buildAdInfo(info));
                }
            }

            @Override
            public void onNoAdError(app.ad.model.AdError2 error) {
                Logger.info("ToSdk", TAG, "onNoAdError", error);
                // Reported before any fallback, so every failed entry is recorded even if a later
                // one fills.
                AtAdLoader.getInstance().reportError("10", request, error);
                // When moveToNext returns true, AdManager builds and shows the next entry with the
                // same container and listener, and this listener gets no error. When it returns
                // false and error is null, no callback is made at all.
                if (request.moveToNext()) {
                    AdManager.getInstance().showAdInContainer(activity, request, container, callback);
                } else if (callback != null && error != null) {
                    callback.onAdError(new AdError2(error), buildAdInfo(null));
                }
            }

            @Override
            public void onAdLoaded() {
                Logger.info("ToSdk", TAG, "onAdLoaded");
                AtAdLoader.getInstance().reportLoadDuration("10", ad2, System.currentTimeMillis() - startTime);
                // A load callback alone is not treated as success: readiness is checked, and if
                // the ad is not ready the queue falls through to the next entry, or to -9992 "ad
                // not ready" when none remains.
                if (isFresh()) {
                    if (callback != null) {
                        callback.onAdLoaded(AtSplashAdWrap.this, buildAdInfo(null));
                    }
                } else {
                    if (ad2.moveToNext()) {
                        AdManager.getInstance().showAdInContainer(activity, ad2, container, callback);
                    } else if (callback != null) {
                        callback.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildAdInfo(null));
                    }
                }
            }
        }, fetchAdTimeout);
    }

    @Override
    public boolean isFresh() {
        // Delegates to the SDK's readiness flag; show and onAdLoaded both gate on it.
        return atSplashAd.isAdReady();
    }

    public void loadAd() {
        Map<String, Object> map = new HashMap<>();
        // Width and height are sent as extras. Only positive values are added, and the others
        // stay absent from the map.
        if (ad2.getWidth() > 0) {
            map.put("key_width", ad2.getWidth());
        }
        if (ad2.getHeight() > 0) {
            map.put("key_height", ad2.getHeight());
        }
        atSplashAd.setLocalExtra(map);
        atSplashAd.loadAd();

        // This load-start code matches the one the other wrappers send when loading begins; it is
        // sent after the fetch is started.
        AtAdLoader.getInstance().reportEvent("9000000038", "10", ad2, null);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // A missing or finishing activity returns silently, with no error callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (isFresh()) {
            this.container = container;
            atSplashAd.show(activity, container);
        } else {
            if (callback != null) {
                // Uses buildEmptyAdInfo, which passes no SDK ad info.
                callback.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildEmptyAdInfo());
            }
        }
    }

    /**
     * Passes getAdSource as the first argument together with the SDK ad info; callers outside the
     * show and click callbacks pass null.
     */
    private AdTraceInfo buildAdInfo(AdInfo2 info) {
        return AtAdLoader.getInstance().createErrorResult(getAdSource(), getAdId(), getAdSceneDesc(), info);
    }

    /**
     * Unlike buildAdInfo, it passes getAdSceneId as the first argument and never carries SDK ad
     * info.
     */
    private AdTraceInfo buildEmptyAdInfo() {
        return AtAdLoader.getInstance().createErrorResult(getAdSceneId(), getAdId(), getAdSceneDesc(), null);
    }
}
