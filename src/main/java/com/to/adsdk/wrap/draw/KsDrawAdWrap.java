/*
 * Wraps a loaded KsDrawAd so it can be rendered through DrawAdCallback. render binds an
 * interaction listener, fetches the draw view and reports success straight away, since the view
 * comes back from getDrawView with no separate render step. The listener reads the callback and
 * drawView fields that render sets, so a click hands the callback the same view. Shows and clicks
 * are also sent as dot events through AdDotReporter.
 */
package com.to.adsdk.wrap.draw;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;

import ad.info.AdError2;

public class KsDrawAdWrap extends DrawAdWrapBase {

    private static final String TAG = "KSDrawVideoAdWrap";
    private KsDrawAd ksDrawAd;
    private DrawAdCallback callback;
    private View drawView;

    public KsDrawAdWrap(KsDrawAd drawView, AdRequestQueue ad2) {
        super(ad2);
        this.ksDrawAd = drawView;
    }

    @Override
    public boolean isFresh() {
        // Fresh only means an ad object is held; nothing here checks whether the ad itself has
        // expired.
        return ksDrawAd != null;
    }

    @Override
    public void render(Context context, DrawAdCallback callback) {
        Logger.info("ToSdk", TAG,
                "renderView", getAdSceneId(), getAdId());
        // Without an ad the callback gets a type 1 render failure and no listener is bound.
        if (ksDrawAd == null) {
            if (callback != null) {
                callback.onRenderFail(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        // The callback is stored before the listener is bound so clicks reach it; a later render
        // call replaces it.
        this.callback = callback;
        bindListener(ksDrawAd);
        // drawView is assigned after binding, and the click handler passes this field, not a
        // local, to onAdClicked.
        drawView = ksDrawAd.getDrawView(context);

            if (callback != null) {
                callback.onRenderSuccess(drawView);
            }
        }

    private void bindListener(KsDrawAd drawAd) {
        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.info("ToSdk", TAG,
                        "onAdClicked", getAdSceneId(), getAdId());
                reportEvent("9000000042");
                if (callback != null) {
                    callback.onAdClicked(drawView);
                }
            }

            @Override
            public void onAdShow() {
                Logger.info("ToSdk", TAG,
                        "onAdShow", getAdSceneId(), getAdId());
                reportEvent("9000000041");
            }

            @Override
            public void onVideoPlayEnd() {
                Logger.info("ToSdk", TAG,
                        "onVideoPlayEnd", getAdSceneId(), getAdId());
            }

            @Override
            public void onVideoPlayError() {
                Logger.info("ToSdk", TAG,
                        "onVideoPlayError", getAdSceneId(), getAdId());
            }

            @Override
            public void onVideoPlayPause() {
                Logger.info("ToSdk", TAG,
                        "onVideoPlayPause", getAdSceneId(), getAdId());
            }

            @Override
            public void onVideoPlayResume() {
                Logger.info("ToSdk", TAG,
                        "onVideoPlayResume", getAdSceneId(), getAdId());
            }

            @Override
            public void onVideoPlayStart() {
                Logger.info("ToSdk", TAG,
                        "onVideoPlayStart", getAdSceneId(), getAdId());
            }
        });
    }

    /**
     * Dot events carry the event code in the user agent slot, channel 15, url 28 and the ad fields
     * from the holder, as TTAdLoader.newEventBuilder does with url 15.
     */
    private void reportEvent(String eventCode) {
        AdDotReporter.reportAdDot(new ToConfig.ConfigBuilder()
                .setApiKey(getAdSource())
                .setUserAgent(eventCode)
                .setChannel("15")
                .setUrl("28")
                .setVersion(getAdId())
                .setRegion(getAdSceneId())
                .setAppId(getAdSceneDesc())
                .build());
    }
}
