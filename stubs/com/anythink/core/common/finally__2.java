// Stand-in for the TopOn (AnyThink) mediation SDK core: the per-placement ad manager (loads through
// the format's request, keeps the loaded ads for show), under the obfuscated names the project's
// TopOn format classes (InterstitialManager, RewardVideoCache, BannerAdManager) extend and call.
// Plain stand-in: it has no ad network behind it, so a load answers "no fill" through the
// placement's failure hook on the main thread, and no ad is ever cached for show.
package com.anythink.core.common;

import android.app.Activity;
import android.content.Context;

import app.ad.model.AdError2;
import app.ad.model.AdErrorFactory;
import app.ad.model.AdStatusInfo;

public abstract class finally__2 {
    /** application context */
    protected Context final__4;
    /** placement id */
    protected String synchronized__4;
    /** id of the request whose ad is shown; empty while nothing was loaded */
    protected String while__3 = "";

    private boolean loading;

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
    public void interface__8(Context context, String format, String placementId, final while_ request) {
        loading = true;
        com.anythink.core.common.final_.do_.strictfp__2().interface__16(new Runnable() {
            @Override
            public void run() {
                loading = false;
                interface__29(request, AdErrorFactory.create("4001", "", "No fill."));
            }
        });
    }

    /** the cached ad to show, or null */
    public finally$throws interface__26(Activity activity, boolean forShow) {
        return null;
    }

    /** takes a shown ad out of the cache */
    public void interface__24(finally$throws entry) {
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
