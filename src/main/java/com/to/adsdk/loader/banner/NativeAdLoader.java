/*
 * Loads a native ad through the platform object in nativeAd. On success it wraps the object and
 * the request in AtNativeAdWrap; on failure it passes a converted error with this loader's result.
 * doLoad sends requests to AdManager.showAd.
 */
package com.to.adsdk.loader.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.render.impl.AtNativeAdWrap;
import com.to.base.common.Logger;
import app.ad.model.AdError2;

import java.util.HashMap;
import java.util.Map;

public class NativeAdLoader extends AbstractFormatLoader<AtNativeAdWrap> {

    private static final String TAG = "ToATNativeAdLoader";


    /**
     * Assigned in requestAd; the success callback reads this field, and each requestAd call
     * replaces it.
     */
    private com.anythink.nativead.api.interface__2 nativeAd;

    public NativeAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener<AtNativeAdWrap> loadListener) {
        super(context, adRequest, loadListener);
    }

    @Override
    protected void requestAd(@NonNull final AdLoadListener loadListener) {
        nativeAd = new com.anythink.nativead.api.interface__2(context, getAdId(), new com.anythink.nativead.api.boolean__2() {
            @Override
            public void interface__5() {
                Logger.info("ToSdk", TAG, "loadNativeAd onNativeAdLoaded" , getAdId());
                loadListener.onAdLoaded(new AtNativeAdWrap(nativeAd, adRequest), buildResult(), false);
            }

            @Override
            public void interface__6(AdError2 adError) {
                Logger.error("ToSdk", TAG, "loadNativeAd onNativeAdLoadFail", adError.getCode(), adError.getPlatformMessage(), getAdId());
                loadListener.onAdError(new ad.info.AdError2(adError), buildResult());
            }
        });

        // Width is taken from getWidth() and height from getHeight().
        Logger.info("ToSdk", TAG, "ATNativeAdWrap", adRequest.getWidth(), adRequest.getHeight());
        // The request's size goes in as extras. A zero height adds two more keys: for example,
        // width 360 and height 0 give {key_width:360, key_height:0, tt_image_height:0,
        // gdtad_height:-2}.
        Map<String, Object> extra = new HashMap<>();
        extra.put("key_width", adRequest.getWidth());
        extra.put("key_height", adRequest.getHeight());
        if (adRequest.getHeight() == 0){
            extra.put("tt_image_height", 0);
            extra.put("gdtad_height", -2);
        }
        // The extras are handed to interface__5 before switch__4 is called, and the request is
        // reported after both.
        nativeAd.interface__5(extra);
        nativeAd.switch__4();
        loadListener.onAdRequest(buildResult());
    }

    @Override
    protected void doLoad(Context context, AdRequestQueue requestInfo, AdLoadListener listener) {
        AdManager.getInstance().showAd(context, requestInfo, listener);
    }
}
