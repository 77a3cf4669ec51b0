/*
 * Loads a GDT interstitial by handing the request and listener to a GDTInterstitialWrap, which
 * delivers the load result itself; this loader only reports that the request was made.
 */
package com.to.adsdk.do_.gdt;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.wrap.fullscreen.GDTInterstitialWrap;

public class GdtInterstitialAdLoader extends GdtBaseAdLoader<GDTInterstitialWrap> {
    private static final String logTag = "ToGDTInterstitialAdLoader";

    public GdtInterstitialAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        // The cast means the context given to the constructor must be an Activity, or a
        // ClassCastException is thrown here.
        new GDTInterstitialWrap((Activity) context, adRequest, listener).loadAd();
        // Sent after loadAd() returns, so the wrap's own callbacks can fire before or after this
        // call.
        listener.onAdRequest(createLoadToken());
    }

    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        // Delegates to AdManager's preloadAd with the given arguments.
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }
}
