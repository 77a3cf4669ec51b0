/*
 * Wraps a loaded TTNativeExpressAd draw ad for rendering through DrawAdCallback. render installs
 * an express interaction listener and then asks the ad to render, so success and failure reach the
 * callback later from the SDK's onRenderSuccess and onRenderFail rather than from render itself.
 * Shows and clicks are sent as dot events on channel 15 with url 15.
 */
package com.to.adsdk.wrap.draw;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;

import ad.info.AdError2;

public class TTDrawAdWrap extends DrawAdWrapBase {

    private static final String TAG = "TTDrawVideoAdWrap";
    private TTNativeExpressAd ttAd;
    private DrawAdCallback callback;

    public TTDrawAdWrap( TTNativeExpressAd drawView,  AdRequestQueue ad2) {
        super(ad2);
        this.ttAd = drawView;
    }

    @Override
    public boolean isFresh() {
        // Fresh only means an ad object is held.
        return ttAd != null;
    }

    @Override
    public void render(final Context context,final DrawAdCallback callback) {
        Logger.info("ToSdk",TAG,
                "renderView", getAdSceneId(), getAdId());
        // With no ad the callback gets a type 1 failure and the ad is never asked to render.
        if (ttAd == null){
            if (callback != null){
                callback.onRenderFail(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        // The listener reads the callback through this field, so a second render call redirects
        // every later event to the newer callback.
        this.callback = callback;
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Logger.info("ToSdk",TAG,
                        "setExpressInteractionListener onAdClicked",getAdSceneId(),getAdId());
                reportEvent("9000000042");
                if (TTDrawAdWrap.this.callback != null){
                    TTDrawAdWrap.this.callback.onAdClicked(view);
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                Logger.info("ToSdk",TAG,
                        "setExpressInteractionListener onAdShow",getAdSceneId(),getAdId());
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Logger.error("ToSdk",TAG,
                        "setExpressInteractionListener onRenderFail",getAdSceneId(),getAdId());
                if (TTDrawAdWrap.this.callback != null){
                    // The SDK's numeric code becomes the error code text and its message the error
                    // message, as type 3.
                    TTDrawAdWrap.this.callback.onRenderFail(new AdError2(3, String.valueOf(i), s));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.info("ToSdk",TAG,
                        "setExpressInteractionListener onRenderSuccess",width,height,getAdSceneId(),getAdId());
                if (TTDrawAdWrap.this.callback != null){
                    TTDrawAdWrap.this.callback.onRenderSuccess(view);
                }
            }
        });

        // Rendering starts only after the listener is set, so it is in place for the render
        // result.
        ttAd.render();
    }


    private void reportEvent(String eventCode){
        AdDotReporter.reportAdDot(new ToConfig.ConfigBuilder()
                .setApiKey(getAdSource())
                .setUserAgent(eventCode)
                .setChannel("15")
                .setUrl("15")
                .setVersion(getAdId())
                .setRegion(getAdSceneId())
                .setAppId(getAdSceneDesc())
                .build());
    }
}
