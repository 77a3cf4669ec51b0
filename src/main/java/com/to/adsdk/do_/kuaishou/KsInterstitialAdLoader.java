/*
 * Loads a Kuaishou full-screen video for use as an interstitial. A KsScene built from the numeric
 * position id goes to the SDK's load manager. Its callback either wraps the first returned ad in a
 * FullScreenVideoAdWrap, or maps errors and empty lists to AdError2 with first argument 3. The
 * request is reported after the load has been started.
 */
package com.to.adsdk.do_.kuaishou;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.wrap.fullscreen.FullScreenVideoAdWrap;
import com.to.base.common.Logger;
import ad.info.AdError2;

import java.util.List;

public class KsInterstitialAdLoader extends KsBaseAdLoader<FullScreenVideoAdWrap> {

    private static final String logTag = "ToKSInterstitialAdLoader";

    public KsInterstitialAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        // Only the position id is set on the scene; no other scene options are given.
        KsScene scene = new KsScene.Builder(getPosId())
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.debug("ToSdk", logTag,"loadInterstitialAd", "onError", code, msg, getAdId());
                // The SDK's integer code becomes a string to fill AdError2's code slot, matching
                // the GDT loaders.
                listener.onAdError(new AdError2(3, String.valueOf(code), msg), createLoadToken());
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger.debug("ToSdk", logTag,"loadInterstitialAd", "onFullScreenVideoAdLoad");
                // A null or empty list is reported to the listener as an error.
                if(list!= null && list.size()>0) {
                    KsFullScreenVideoAd videoAd = list.get(0);
                    // The first ad is used and any further ads are dropped, with a fresh token
                    // built for this report.
                    listener.onAdLoaded(new FullScreenVideoAdWrap(videoAd, adRequest), createLoadToken(), false);
                } else {
                    listener.onAdError(new AdError2(3, "", "empty ad list"), createLoadToken());
                }
            }

            // Without @Override this compiles whether or not the listener type declares the
            // method, and its empty body ignores progress updates.
            public void onVideoPlayProgress(int i) {

            }
        });
        listener.onAdRequest(createLoadToken());
    }

    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        // Delegates to AdManager's preloadAd, as the GDT interstitial loader does.
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }
}
