/*
 * Loads a Kuaishou reward video. The numeric position id builds a KsScene that is passed to the
 * SDK's loadRewardVideoAd. The callback either wraps the first ad in a KsRewardVideo, or turns
 * errors and empty lists into AdError2 with first argument 3. Unlike the GDT reward loader, no
 * playback callbacks are registered here.
 */
package com.to.adsdk.do_.kuaishou;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.rewardvideo.KsRewardVideo;
import com.to.base.common.Logger;
import ad.info.AdError2;

import java.util.List;

public class KsRewardVideoAdLoader extends KsBaseAdLoader<KsRewardVideo> {
    private static final String logTag = "ToKSRewardVideoAdLoader";

    public KsRewardVideoAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        KsScene scene = new KsScene.Builder(getPosId())
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                Logger.debug("ToSdk", logTag, "loadRewardVideoAd", "onError", code, msg, getAdId());
                // Same error mapping as the interstitial loader: the integer code is converted to
                // a string and the message is passed through.
                listener.onAdError(new AdError2(3, String.valueOf(code), msg), createLoadToken());
            }

            // As in the interstitial loader, this has no @Override and an empty body, so progress
            // updates are ignored.
            public void onVideoPlayProgress(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Extra ads are discarded. A null or empty list is reported to the listener as an
                // error.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd videoAd = list.get(0);
                    // The token is built fresh here, so it is not the same object passed to
                    // onAdRequest below.
                    listener.onAdLoaded(new KsRewardVideo(videoAd, adRequest), createLoadToken(), false);
                } else {
                    Logger.debug("ToSdk", logTag, "loadRewardVideoAd", "onRewardVideoAdLoad", "empty", getAdId());
                    listener.onAdError(new AdError2(3, "", "empty ad list"), createLoadToken());
                }
            }
        });
        // Reported after loadRewardVideoAd has been started, so its order relative to the
        // callbacks depends on when the SDK calls them.
        listener.onAdRequest(createLoadToken());

    }

    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        // Delegates to AdManager's loadAd, as the GDT reward loader does.
        AdManager.getInstance().loadAd(context, adRequest, listener);
    }
}
