/*
 * Implements AdLoader as a lazily created singleton. Interstitial, banner, native and reward-video
 * loads are handed to per-format loader objects along with the caller's context, queue and
 * listener, and splash is handed to a wrapper. Draw video has no implementation here: it passes
 * the request to the next queue entry through AdManager, or fails with ERR_NOT_IMPLEMENTED once
 * the queue is exhausted. The reporting helpers build a ToConfig from the queue and optional ad
 * info and pass it to sendRequest.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdLoadCallback;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.loader.banner.BannerAdLoader;
import com.to.adsdk.loader.banner.InterstitialAdLoader;
import com.to.adsdk.loader.banner.NativeAdLoader;
import com.to.adsdk.loader.banner.RewardVideoAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.splash.AtSplashAdWrap;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;

import app.ad.model.AdInfo2;
import app.ad.model.AdStatsReporter;
import ad.info.AdError2;
import ad.info.AdTraceInfo;

public class AtAdLoader extends BaseAdLoader {


    public static final String TAG = "ATAdLoader";

    public static AtAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Maps report fields into ToConfig slots: dotType goes to user agent, adSource goes to
     * channel, and host is fixed at "2". A non-null queue adds its ad source, ad id, scene id and
     * scene description as api key, pkg, region and app id. Non-null ad info adds the scene id as
     * a string, the ad source, the retry count and the cache size. With both null, only the first
     * three fields are set. The builder is returned unbuilt so callers can add fields.
     */
    public ToConfig.ConfigBuilder buildRequest(String dotType, String adSource,
            AdRequestQueue requestQueue, AdInfo2 adInfo) {
        ToConfig.ConfigBuilder builder = new ToConfig.ConfigBuilder();
        builder.setUserAgent(dotType)
                .setHost("2")
                .setChannel(adSource);

        if (requestQueue != null) {
            builder.setApiKey(requestQueue.getAdSource())
                    .setPkg(requestQueue.getAdId())
                    .setRegion(requestQueue.getAdSceneId())
                    .setAppId(requestQueue.getAdSceneDesc());
        }
        if (adInfo != null) {
            builder.setUrl(String.valueOf(adInfo.getSceneId()))
                    .setVersion(adInfo.getAdSource())
                    .setRetryCount(adInfo.getRetryCount())
                    .setCacheSize((int)adInfo.getCacheSize());
        }
        return builder;
    }

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call that touches
     * this holder.
     */
    static final class SingletonHolder{
        static final AtAdLoader INSTANCE = new AtAdLoader();
    }

    private AtAdLoader() {
        Logger.debug("ToSdk", TAG, "ATAdLoader", AdStatsReporter.getSdkVersion());
    }

    /**
     * Builds the trace info passed with failures. Ad type is fixed at "2", appCodeId becomes the
     * source ad id, adCodeId becomes the platform, and appId becomes the platform ad id. Scene,
     * source and the ad info itself are added only when adInfo is non-null; loadDrawVideoAd passes
     * the scene description as appId and null ad info.
     */
    public AdTraceInfo createErrorResult(String appCodeId, String adCodeId, String appId,
            AdInfo2 adInfo) {
        AdTraceInfo.AdTraceInfoBuilder builder = new AdTraceInfo.AdTraceInfoBuilder()
                .setAdType("2")
                .setAdPlatform(adCodeId)
                .setAdSourceAdId(appCodeId)
                .setAdPlatformAdId(appId);
        if (adInfo != null) {
            builder.setAdScene(String.valueOf(adInfo.getSceneId()))
                    .setAdSource(adInfo.getAdSource())
                    .setAtAdInfo(adInfo);
        }
        return builder.build();
    }

    public void reportEvent(String dotType, String adSource, AdRequestQueue requestQueue,
            AdInfo2 adInfo) {
        sendRequest(buildRequest(dotType, adSource, requestQueue, adInfo).build());
    }

    /**
     * Sends the fixed error dot type with no ad info; a non-null error adds its platform code in
     * the app key. The parameter is app.ad.model.AdError2, a different type from the
     * ad.info.AdError2 given to callbacks.
     */
    public void reportError(String adSource, AdRequestQueue requestQueue, app.ad.model.AdError2 error) {
        ToConfig.ConfigBuilder builder = buildRequest("9000000040", adSource, requestQueue, null)
        ;
        if (error != null) {
            builder.setAppKey(error.getPlatformCode());
        }
        sendRequest(builder.build());
    }

    /**
     * The measured load time travels in the timeout-millis slot of the report.
     */
    public void reportLoadDuration(String adSource, AdRequestQueue requestQueue, long duration) {
        sendRequest(buildRequest("9000000039", adSource, requestQueue, null)
                .setTimeoutMillis(duration).build());
    }

    @Override
    public void loadInterstitialAd(Context context, AdRequestQueue requestQueue,
            AdLoadListener listener) {
        new InterstitialAdLoader(context, requestQueue, listener).load();
    }

    @Override
    public void loadBannerAd(Context context, AdRequestQueue requestQueue, AdLoadListener listener) {
        new BannerAdLoader(context, requestQueue, listener).load();
    }

    @Override
    public void loadNativeAd(Context context, AdRequestQueue requestQueue, AdLoadListener listener) {
        new NativeAdLoader(context, requestQueue, listener).load();
    }

    @Override
    public void showSplashAd(Activity activity, AdRequestQueue requestQueue,
            ViewGroup container, AdStateListener listener) {
        // A null queue returns without calling the listener, so the caller gets no callback at
        // all.
        if (requestQueue == null) return;
        new AtSplashAdWrap(activity, requestQueue, container, listener).loadAd();
    }

    @Override
    public void loadRewardVideoAd(Context context, AdRequestQueue requestQueue,
            AdLoadListener listener) {
        new RewardVideoAdLoader(context, requestQueue, listener).load();
    }

    @Override
    public void loadDrawVideoAd(Context context, AdRequestQueue requestQueue,
            AdLoadCallback loadCallback) {
        String appCodeId = requestQueue.getAdSource();
        String adCodeId = requestQueue.getAdId();
        String adSceneId = requestQueue.getAdSceneId();
        String adSceneDesc = requestQueue.getAdSceneDesc();

        Logger.debug("ToSdk", TAG, "loadDrawVideoAd", "no implementation",
                adSceneId, adCodeId);

        // moveToNext decides the outcome: if another entry remains, AdManager re-dispatches the
        // same callback to it; otherwise the callback receives ERR_NOT_IMPLEMENTED.
        if (requestQueue.moveToNext()) {
            AdManager.getInstance().loadAdWithCallback(context, requestQueue, loadCallback);
        }
        else {
            if (loadCallback != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NOT_IMPLEMENTED),
                        MSG_NOT_IMPLEMENTED);
                AdTraceInfo info = createErrorResult(appCodeId, adCodeId, adSceneDesc, null);
                loadCallback.onAdFailed(error, info);
            }
        }
    }
}
