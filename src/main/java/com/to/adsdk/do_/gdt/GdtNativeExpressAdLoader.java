/*
 * Loads one GDT native express ad. requestAd builds a NativeExpressAD2 whose callback either wraps
 * the first returned ad in a GdtNativeAdWrap or turns a failure into an AdError2. It then sizes
 * the ad from the request, sets the video options and starts the load. The request is reported to
 * the listener once loadAd has been called.
 */
package com.to.adsdk.do_.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.render.impl.GdtNativeAdWrap;
import com.to.base.common.Logger;
import ad.info.AdError2;

import java.util.List;

public class GdtNativeExpressAdLoader extends GdtBaseAdLoader<GdtNativeAdWrap> {
    private static final String logTag = "ToGDTNativeExpressAdLoader";

    public GdtNativeExpressAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        // Inside this callback the error paths use the method's listener parameter, while the
        // success path calls the loader's listener field.
        NativeExpressAD2 ad = new NativeExpressAD2(context, getAdId(), new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> list) {
                Logger.debug("ToSdk", logTag, "onADLoaded");
                // A null or empty list is reported to the listener as an error.
                if (list == null || list.isEmpty()) {
                    listener.onAdError(new AdError2(3, "", "empty ad list"), createLoadToken());
                    return;
                }
                // Only the first ad of the list is wrapped, and any further ads are dropped. The
                // token is built fresh here rather than shared with the request report.
                GdtNativeExpressAdLoader.this.listener.onAdLoaded(new GdtNativeAdWrap(adRequest, list.get(0)), createLoadToken(), false);
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.debug("ToSdk", logTag, "onNoAD");
                // GDT's numeric error code is turned into a string and its message passed through,
                // under the same first argument, 3, that the empty-list error uses.
                listener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createLoadToken());
            }
        });


        // falls back to -2 when no height is configured
        int height = adRequest.getHeight() == 0 ? -2 : adRequest.getHeight();
        // The width is taken from getWidth() and the height from getHeight(), with the
        // fallback above. For example, getHeight() of 0 sends a height of -2, while 300 sends
        // 300.
        ad.setAdSize(adRequest.getWidth(), height);
        VideoOption2.Builder builder = new VideoOption2.Builder();
        // Sets the WIFI autoplay policy, muted autoplay in the feed but not on the detail page,
        // and 0 for both the minimum and maximum video duration.
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0);
        ad.setVideoOption2(builder.build());
        // Asks for one ad. The result comes back through the callback above rather than as a
        // return value.
        ad.loadAd(1);
        listener.onAdRequest(createLoadToken());
    }

    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        // Delegates to AdManager's showAd with the given arguments.
        AdManager.getInstance().showAd(context, adRequest, listener);
    }
}
