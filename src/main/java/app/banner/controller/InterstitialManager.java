/*
 * Manages the loading and showing of interstitial ads for one placement id, and keeps one manager
 * per id in the registry returned by extends_.interface__5(). loadAd packs the context, callback
 * and reload flag into a BannerRequestParams and passes it to the superclass through interface__8.
 * The overrides final__8, interface__28 and interface__29 cast their while_ argument back to
 * BannerRequestParams, build a BannerAdController from it, or report the load result to its
 * handler. showAd takes a ready session, bumps its counter and queues a ShowTask. ShowTask fills
 * in tracking data, then posts a ShowRunnable that attaches a TrackingAdListener and shows the ad.
 */
package app.banner.controller;

import android.app.Activity;
import android.content.Context;

import app.ad.model.AdError2;
import app.interstitial.base.AbstractInterstitial;
import app.interstitial.callback.AdCallback;

import com.anythink.core.common.storage.case_;
import com.anythink.core.common.break_.interface$final;
import com.anythink.core.common.do$while;
import com.anythink.core.common.do_;
import com.anythink.core.common.extends_;
import com.anythink.core.common.finally$instanceof;
import com.anythink.core.common.finally$throws;
import com.anythink.core.common.finally__2;
import com.anythink.core.common.while_;

/**
 * Manager for interstitial ad lifecycle.
 */
public class InterstitialManager extends finally__2 {
    public static final String TAG = "interface";

    /**
     * Private so that instances come only from getInstance, which registers each new manager under
     * its placement id.
     */
    private InterstitialManager(Context ctx, String placementId) {
        super(ctx, placementId);
    }

    @Override
    public final do_ final__8(while_ info) {
        // Throws ClassCastException unless the while_ is a BannerRequestParams, such as the one
        // loadAd builds.
        BannerRequestParams req = (BannerRequestParams) info;
        BannerAdController controller = new BannerAdController(req.context);
        controller.handler = req.handler;
        // Hands the reload flag from loadAd on to the new controller.
        controller.interface__18(req.final__4);
        return controller;
    }

    @Override
    public final void interface__28(while_ info) {
        AdCallback callback = ((BannerRequestParams) info).handler;
        // A null handler means the load outcome is dropped without error; interface__29 below
        // follows the same rule.
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public final void interface__29(while_ info, AdError2 err) {
        AdCallback callback = ((BannerRequestParams) info).handler;
        if (callback != null) {
            callback.onAdLoadFailed(err);
        }
    }

    public static InterstitialManager getInstance(Context ctx, String placementId) {
        finally__2 instance = extends_.interface__5().interface__6(placementId);
        // An object of another finally__2 subclass registered under the same id is replaced by a
        // new manager and overwritten in the registry.
        if (instance == null || !(instance instanceof InterstitialManager)) {
            instance = new InterstitialManager(ctx, placementId);
            extends_.interface__5().interface__7(placementId, instance);
        }
        return (InterstitialManager) instance;
    }

    /**
     * Synchronized, so concurrent show calls on the same manager take sessions and bump counters
     * one at a time.
     */
    public final synchronized void showAd(
            Activity activity, String scene, AdCallback handler) {
        finally$throws session = this.interface__26(activity, true);
        // If no session is available, or its ad is not an AbstractInterstitial, nothing is shown
        // and the handler gets no callback at all.
        if (session != null && session.do__3() instanceof AbstractInterstitial) {
            interface__24(session);
            switch__4();
            // Adds one to the session's finally__4 count before the show is queued, so a count of
            // 2 becomes 3.
            session.interface__9(session.finally__4() + 1);
            // The show work is handed off as a Runnable rather than run inside this synchronized
            // method.
            interface$final.interface__5().interface__9(
                    new ShowTask(this, session, activity, scene, handler));
        }
    }

    public final void loadAd(Context ctx, boolean reload, AdCallback handler) {
        BannerRequestParams info = new BannerRequestParams();
        info.context = ctx;
        info.handler = handler;
        // final__8 later passes this flag to BannerAdController through interface__18.
        info.final__4 = reload;
        super.interface__8(this.final__4, "3", synchronized__4, info);
    }

    // ── Show task ────────────────────────────────────────────────────────────

    private static final class ShowTask implements Runnable {
        final InterstitialManager manager;
        final finally$throws session;
        final Activity activity;
        final String scene;
        final AdCallback callback;

        ShowTask(InterstitialManager manager, finally$throws session,
                 Activity activity, String scene, AdCallback callback) {
            this.manager = manager;
            this.session = session;
            this.activity = activity;
            this.scene = scene;
            this.callback = callback;
        }

        @Override
        public void run() {
            // This cast cannot fail here because showAd only queues a task after checking that
            // do__3() is an AbstractInterstitial.
            AbstractInterstitial ad = (AbstractInterstitial) session.do__3();
            if (activity != null) {
                ad.refreshActivityContext(activity);
            }
            finally$instanceof info = session.do__3().getTrackingInfo();
            // One timestamp is shared by the protected__3 value and the event 13 report, so both
            // carry the same time.
            long now = System.currentTimeMillis();
            // When the ad gives no tracking info, only the stamping steps are skipped;
            // interface__13 and the event 13 report below still run, the latter with a null info.
            if (info != null) {
                info.f = manager.while__3;
                info.m = this.scene;
                info.protected__3(com.anythink.core.common.break_.do_.interface__6(
                        info.boolean__6(), info.public__2(), now));
                case_.interface__9(manager.final__4, info);
            }
            com.anythink.core.common.interface__2.interface__5().interface__13(manager.final__4, session);
            do$while.interface__8(manager.final__4).interface__10(13, info, now);
            // The final presentation is posted through the same interstitial__16 dispatcher that
            // InterstitialAdController uses for its callbacks.
            com.anythink.core.common.final_.do_.strictfp__2().interface__16(new ShowRunnable(this, ad));
        }
    }

    private static final class ShowRunnable implements Runnable {
        final ShowTask task;
        final AbstractInterstitial ad;

        ShowRunnable(ShowTask task, AbstractInterstitial ad) {
            this.task = task;
            this.ad = ad;
        }

        @Override
        public void run() {
            // The scene must be set before internalShow, because internalShow calls show(activity)
            // at once.
            this.ad.setScenario(this.task.scene);
            this.ad.internalShow(this.task.activity,
                    new TrackingAdListener(this.ad, this.task.callback));
        }
    }
    private static void noOp() {}
    private static void doNothing() {}
    private static void skip() {}
    private static do_ buildRequest(BannerRequestParams params) {
        BannerAdController req = new BannerAdController(params.context);
        req.handler = params.handler;
        req.interface__18(params.final__4);
        return req;
    }
    private static void notifyLoaded(BannerRequestParams params) {
        AdCallback cb = params.handler;
        if (cb != null) {
            cb.onAdLoaded();
        }
    }
    private static void notifyError(BannerRequestParams params, AdError2 err) {
        AdCallback cb = params.handler;
        if (cb != null) {
            cb.onAdLoadFailed(err);
        }
    }
}
