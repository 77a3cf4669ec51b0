/*
 * Loads one GDT native unified ad. The NativeUnifiedAD callback either wraps the first ad of a
 * non-empty list in a GdtNativeAdWrap2, or maps no-ad and empty results to an AdError2 with first
 * argument 3. The request is reported once loadData has been called.
 */
package com.to.adsdk.do_.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.render.impl.GdtNativeAdWrap2;
import com.to.base.common.Logger;
import ad.info.AdError2;

import java.util.List;

public class GdtNativeUnifiedAdLoader extends GdtBaseAdLoader<GdtNativeAdWrap2> {

    private static final String logTag = "ToGDTNativeUnifiedAdLoader";

    public GdtNativeUnifiedAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        NativeUnifiedAD ad = new NativeUnifiedAD(context, getAdId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Logger.debug("ToSdk", logTag, "onADLoaded");
                // A null or empty list is reported to the listener as an error.
                if (list == null || list.isEmpty()) {
                    listener.onAdError(new AdError2(3, "", "empty ad list"), createLoadToken());
                    return;
                }
                // Only the first ad is wrapped, and the third argument is false, as in the other
                // loaders. Each callback builds its own token.
                listener.onAdLoaded(new GdtNativeAdWrap2(adRequest, list.get(0)), createLoadToken(), false);
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.debug("ToSdk", logTag, "onNoAD");
                // The GDT error code becomes a string so it fills the same code slot that the
                // empty-list case leaves as an empty string.
                listener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createLoadToken());
            }
        });
        // Asks for one ad, and the result arrives through the listener above.
        ad.loadData(1);
        listener.onAdRequest(createLoadToken());
    }

    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        // Delegates to AdManager's showAd, the same call the express loader makes.
        AdManager.getInstance().showAd(context, adRequest, listener);
    }
}
