// Stand-in for the TopOn (AnyThink) mediation SDK core: the per-placement ad manager, under the
// obfuscated names the project's TopOn format classes (InterstitialManager, RewardVideoCache,
// BannerAdManager) extend and call. A load answers on the main thread: the placement's strategy
// is made from the app's own ad config (the TopOn entry, "adsPlatform" "1", whose ad id is the
// placement; its "extra" settings as AdRequestConfig JSON) and kept in AdCacheManager; with none
// the load fails "no fill", past the load cap (LoadCapManager) too; an ad already loaded answers
// through the placement's loaded hook; else the format's own request (final__8) gets a plain ad of
// the core's plain network (PlainAd), which is kept for the show. The show caps (ImpressionCounter)
// and pacing (PacingManager) decide whether the kept ad may show.
package com.anythink.core.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.to.base.common.PrefsHelper;
import com.to.base.network2.AdsConfig;

import java.util.List;

import adsdk.core.strategy.config.AdCacheManager;
import adsdk.core.strategy.config.AdRequestConfig;
import adsdk.core.strategy.limit.ImpressionCounter;
import adsdk.core.strategy.limit.LoadCapManager;
import adsdk.core.strategy.limit.PacingManager;
import app.ad.model.AdContext;
import app.ad.model.AdError2;
import app.ad.model.AdErrorFactory;
import app.ad.model.AdStatusInfo;
import final_.break_.switch_.service.AdConfigHelper;

public abstract class finally__2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** the app's store of its ad config, one entry list per scene (AdConfigHelper's) */
    private static final String AD_CONFIG_STORE = "sp_name_tosdk_ad_config";

    /** application context */
    protected Context final__4;
    /** placement id */
    protected String synchronized__4;
    /** id of the request whose ad is shown; empty while nothing was loaded */
    protected String while__3 = "";

    private boolean loading;
    /** the loaded ad kept for the show, or null */
    private finally$throws loaded;

    public finally__2(Context context, String placementId) {
        this.final__4 = context.getApplicationContext();
        this.synchronized__4 = placementId;
    }

    /** makes the format's request for a load */
    public abstract do_ final__8(while_ request);

    /** the placement loaded */
    public abstract void interface__28(while_ request);

    /** the placement failed to load */
    public abstract void interface__29(while_ request, AdError2 error);

    /** load */
    public void interface__8(Context context, final String format, String placementId, final while_ request) {
        loading = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                load(format, request);
            }
        });
    }

    private void load(String format, while_ request) {
        AdRequestConfig strategy = strategy();
        if (strategy == null || LoadCapManager.getInstance().isLoadCapReached(final__4, synchronized__4, strategy)) {
            interface__29(request, AdErrorFactory.create("4001", "", "No fill."));
            return;
        }
        if (loaded != null) {
            interface__28(request);
            return;
        }
        AdContext ad = PlainAd.load(format, synchronized__4);
        if (ad == null) {
            interface__29(request, AdErrorFactory.create("4001", "", "No fill."));
            return;
        }
        LoadCapManager.getInstance().recordLoad(final__4, synchronized__4, strategy);
        do_ formatRequest = final__8(request);
        formatRequest.interface__25(ad);
        loaded = new finally$throws(ad);
        while__3 = ad.getTrackingInfo().requestId;
        formatRequest.interface__23();
    }

    /** the placement's strategy from the app's ad config, else the one kept before, else null */
    private AdRequestConfig strategy() {
        AdCacheManager strategies = AdCacheManager.getInstance(final__4);
        for (String scene : PrefsHelper.getInstance(AD_CONFIG_STORE).getAll().keySet()) {
            List<AdsConfig> entries = AdConfigHelper.getInstance().getAdConfigList(scene);
            if (entries == null) {
                continue;
            }
            for (AdsConfig entry : entries) {
                if ("1".equals(entry.getAdsPlatform()) && synchronized__4.equals(entry.chooseAdsId())) {
                    strategies.putConfig(synchronized__4, AdRequestConfig.fromJson(entry.getAuxFour()));
                }
            }
        }
        return strategies.getConfig(synchronized__4);
    }

    /** the kept ad to show, or null when there is none or the show caps or pacing hold it back */
    public finally$throws interface__26(Activity activity, boolean forShow) {
        AdRequestConfig strategy = AdCacheManager.getInstance(final__4).getConfig(synchronized__4);
        if (loaded == null || strategy == null
                || ImpressionCounter.getInstance(final__4).isShowCapped(strategy, synchronized__4)
                || PacingManager.isPacingLimited(synchronized__4, strategy)) {
            return null;
        }
        return loaded;
    }

    /** takes a shown ad out of the cache */
    public void interface__24(finally$throws entry) {
        if (loaded == entry) {
            loaded = null;
        }
    }

    /** marks the placement as showing */
    public void switch__4() {
    }

    /** a show failed: forgets the showing state */
    public void interface__6() {
    }

    /** whether a load is running */
    public boolean synchronized__4() {
        return loading;
    }

    /** load status */
    public AdStatusInfo final__7(Context context) {
        return new AdStatusInfo(loading, interface__25(context), null);
    }

    /** whether an ad is ready to show */
    public boolean interface__25(Context context) {
        return interface__26(null, false) != null;
    }
}
