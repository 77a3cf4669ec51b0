/*
 * Exposes a loaded native ad as a NativeAdHolder by registering a load listener on the shared
 * loader base.
 */
package com.anythink.basead.format;

import android.content.Context;

import com.anythink.basead.listener.AdLoadListener;
import com.anythink.basead.listener.NativeAdLoadListener;
import com.anythink.core.common.config.AdRequestInfo;

import adkit.core.common.AdLoadError;

/**
 * Native ad provider.
 */
public final class NativeAdProvider extends AdLoaderBase {


    public NativeAdProvider(Context context, int statisFormat, AdRequestInfo adRequestInfo) {
        super(context, statisFormat, adRequestInfo);
    }

    /**
     * Get native ad data.
     */
    public void loadNativeAd(final NativeAdLoadListener listener) {

        // Only registers a listener; this method starts no request itself. onAdDataLoaded is
        // ignored. When the cache loads, a new holder wraps the loader's current adData and
        // adInfo, and failures are passed through. A null listener is tolerated.
        super.setLoadListener(new AdLoadListener() {
            @Override
            public void onAdDataLoaded() {
            }

            @Override
            public void onAdCacheLoaded() {
                NativeAdHolder nativeAdHolder = new NativeAdHolder(context, adData, adInfo);
                if (listener != null) {
                    listener.onNativeAdLoaded(nativeAdHolder);
                }
            }

            @Override
            public void onAdLoadFailed(AdLoadError errorCode) {
                if (listener != null) {
                    listener.onNativeAdLoadError(errorCode);
                }
            }
        });


    }
}
