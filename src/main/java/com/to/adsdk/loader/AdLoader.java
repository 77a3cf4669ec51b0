/*
 * Declares what every ad network loader must offer: four load methods that report through an
 * AdLoadListener, a draw-video load that reports through an AdLoadCallback, and a splash method
 * that takes an Activity and a container ViewGroup and reports through an AdStateListener.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdLoadCallback;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.loader.base.AdLoadListener;

public interface AdLoader {

    void loadInterstitialAd(Context context, AdRequestQueue requestQueue, AdLoadListener listener);

    void loadBannerAd(Context context, AdRequestQueue requestQueue, AdLoadListener listener);

    void loadRewardVideoAd(Context context, AdRequestQueue requestQueue, AdLoadListener listener);

    void loadNativeAd(Context context, AdRequestQueue requestQueue, AdLoadListener listener);

    void loadDrawVideoAd(Context context, AdRequestQueue requestQueue, AdLoadCallback loadCallback);

    void showSplashAd(Activity activity, AdRequestQueue requestQueue,
            ViewGroup container, AdStateListener listener);

}
