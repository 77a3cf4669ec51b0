/*
 * Public entry point for one placement's interstitial, backed by the InterstitialManager shared
 * under that placement id. Every manager call is given internalListener, which reposts each event
 * through do_.strictfp__2().interface__16 and reads the callback field only when the posted
 * runnable runs, so setAdListener takes effect for events already in flight. getStatus, prepareAd
 * and showInternal first check that the SDK is initialised. The public calls report to
 * AdStatsReporter, and a close can start a new load when isAdReady allows it.
 */
package app.interstitial.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import adsdk.core.strategy.config.AdCacheManager;
import adsdk.core.strategy.config.AdRequestConfig;
import app.ad.model.AdError2;
import app.ad.model.AdInfo2;
import app.ad.model.AdStatsReporter;
import app.ad.model.AdStatusInfo;
import app.banner.controller.InterstitialManager;

import com.anythink.core.common.extends_;
import com.anythink.core.common.final_.do_;
import com.anythink.core.common.final_.finally__2;

import java.lang.ref.WeakReference;
import java.util.Map;

/** Public API controller for interstitial ads. */
public class InterstitialAdController {

    public static final String TAG = "interface";

    public String placementId;
    public Context appContext;
    WeakReference<Activity> activityRef;
    InterstitialManager manager;
    public AdCallback callback;

    public InterstitialAdController(Context ctx, String placementId) {
        // Only the application context is held strongly; an Activity passed in is kept through a
        // weak reference so the controller does not hold it alive.
        this.appContext = ctx.getApplicationContext();
        if (ctx instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) ctx);
        }

        this.placementId = placementId;
        // Controllers created with the same placement id share this manager.
        this.manager = InterstitialManager.getInstance(ctx, placementId);
    }

    private DeeplinkCallback internalListener = new DeeplinkCallback() {
        @Override
        public void onDeeplinkResult(final AdInfo2 info, final boolean success) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public void run() {
                    // Read inside run rather than captured earlier, so a listener set or cleared
                    // in the meantime is honoured.
                    AdCallback cb = callback;
                    if (cb != null && cb instanceof DeeplinkCallback) {
                        ((DeeplinkCallback) cb).onDeeplinkResult(info, success);
                    }
                }
            });
        }

        @Override
        public void onAdShowStart(final AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public void run() {
                    AdCallback cb = callback;
                    if (cb != null) {
                        cb.onAdShowStart(info);
                    }
                }
            });
        }

        @Override
        public void onAdVideoEnd(final AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public void run() {
                    AdCallback cb = callback;
                    if (cb != null) {
                        cb.onAdVideoEnd(info);
                    }
                }
            });
        }

        @Override
        public void onAdLoaded() {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public void run() {
                    AdCallback cb = callback;
                    if (cb != null) {
                        cb.onAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onAdLoadFailed(final AdError2 error) {
            // interface__6 runs at once on the calling thread, before the user's callback is
            // posted.
            InterstitialManager m = manager;
            if (m != null) {
                m.interface__6();
            }

            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public void run() {
                    AdCallback cb = callback;
                    if (cb != null) {
                        cb.onAdLoadFailed(error);
                    }
                }
            });
        }

        @Override
        public void onAdClicked(final AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public void run() {
                    AdCallback cb = callback;
                    if (cb != null) {
                        cb.onAdClicked(info);
                    }
                }
            });
        }

        @Override
        public void onAdShown(final AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public void run() {
                    AdCallback cb = callback;
                    if (cb != null) {
                        cb.onAdShown(info);
                    }
                }
            });
        }

        @Override
        public void onAdClosed(final AdInfo2 info) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public void run() {
                    AdCallback cb = callback;
                    if (cb != null) {
                        cb.onAdClosed(info);
                    }
                }
            });

            // Reload automatically after close when the placement asks for it
            if (isAdReady()) {
                InterstitialAdController self = InterstitialAdController.this;
                // Passes true, which loadAd stores as the reload flag, while showDefault and show
                // pass false.
                self.doShow(self.getShowContext(), true);
            }
        }

        @Override
        public void onAdShowFailed(final AdError2 error) {
            do_.strictfp__2().interface__16(new Runnable() {
                @Override
                public void run() {
                    AdCallback cb = callback;
                    if (cb != null) {
                        cb.onAdShowFailed(error);
                    }
                }
            });
        }
    };

    public void showDefault() {
        this.doShow(getShowContext(), false);
    }

    /**
     * Despite its name, this reports a stats event and then starts a load through manager.loadAd;
     * fromCallback becomes the reload flag.
     */
    private void doShow(Context ctx, boolean fromCallback) {
        AdStatsReporter.report(
                this.placementId,
                finally__2.finally__3.throws__2,
                finally__2.finally__3.case__2,
                finally__2.finally__3.break__3, ""
        );
        manager.loadAd(ctx, fromCallback, this.internalListener);
    }

    public void setAdListener(AdCallback listener) {
        this.callback = listener;
    }

    public AdStatusInfo getStatus() {
        // The SDK counts as initialised only when final__4() is not null and both throws__2() and
        // protected__2() are non-empty.
        if (do_.strictfp__2().final__4() == null
                || TextUtils.isEmpty(do_.strictfp__2().throws__2())
                || TextUtils.isEmpty(do_.strictfp__2().protected__2())) {
            Log.e(TAG, "SDK init error!");
            // Before initialisation this returns a fixed status without asking the manager and
            // without reporting stats.
            return new AdStatusInfo(false, false, null);
        }
        AdStatusInfo info = manager.final__7(this.appContext);
        AdStatsReporter.report(
                this.placementId,
                finally__2.finally__3.throws__2,
                finally__2.finally__3.continue__2,
                info.toString(), ""
        );
        return info;
    }

    public boolean prepareAd() {
        if (do_.strictfp__2().final__4() == null
                || TextUtils.isEmpty(do_.strictfp__2().throws__2())
                || TextUtils.isEmpty(do_.strictfp__2().protected__2())) {
            Log.e(TAG, "SDK init error!");
            return false;
        }

        // Reports the result as its string, "true" or "false", before returning it.
        boolean ready = manager.interface__25(this.appContext);
        AdStatsReporter.report(
                this.placementId,
                finally__2.finally__3.throws__2,
                finally__2.finally__3.extends__2,
                String.valueOf(ready), ""
        );
        return ready;
    }

    public void showOnActivity(Activity activity) {
        showInternal(activity, "");
    }

    public void showWithScene(Activity activity, String scene) {
        // Only this overload passes the scene to synchronized__4; showOnActivity sends an empty
        // scene and skips this call.
        com.anythink.core.common.break_.do_.synchronized__4(scene);
        showInternal(activity, scene);
    }

    public void show(Context ctx) {
        // A null context falls back to the remembered activity or the application context.
        doShow(ctx != null ? ctx : getShowContext(), false);
    }

    private void showInternal(Activity activity, String scene) {
        // Reported before the init check, so shows that fail because the SDK is not initialised
        // are still counted.
        AdStatsReporter.report(
                this.placementId,
                finally__2.finally__3.throws__2,
                finally__2.finally__3.abstract__2,
                finally__2.finally__3.break__3, ""
        );
        if (do_.strictfp__2().final__4() == null
                || TextUtils.isEmpty(do_.strictfp__2().throws__2())
                || TextUtils.isEmpty(do_.strictfp__2().protected__2())) {
            Log.e(TAG, "Show error: SDK init error!");
            return;
        }
        Activity actualActivity = activity;
        // The stored context is used only if it is itself an Activity.
        if (actualActivity == null) {
            Context ctx = this.appContext;
            if (ctx instanceof Activity) {
                actualActivity = (Activity) ctx;
            }
        }
        // A missing activity is logged but not fatal; showAd still runs, and ShowTask then skips
        // refreshActivityContext.
        if (actualActivity == null) {
            Log.e(TAG, "Interstitial Show Activity is null.");
        }
        manager.showAd(actualActivity, scene, this.internalListener);
    }

    public void setExtras(Map<String, Object> extras) {
        // Extras are kept in the shared registry by placement id, so every controller for that id
        // sees them.
        extends_.interface__5().interface__8(this.placementId, extras);
    }

    private boolean isAdReady() {
        AdRequestConfig cfg = AdCacheManager.getInstance(
                do_.strictfp__2().final__4()).getConfig(this.placementId);
        return cfg != null && cfg.getStatus() == 1
                && !manager.synchronized__4();
    }

    private Context getShowContext() {
        // Prefers the activity if it is still alive, and otherwise falls back to the application
        // context.
        Activity activity = activityRef != null ? activityRef.get() : null;
        return activity != null ? activity : appContext;
    }
}
