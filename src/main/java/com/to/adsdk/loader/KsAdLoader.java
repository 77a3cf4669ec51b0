/*
 * Implements AdLoader on top of the KsAdSDK library as a lazily created singleton. Interstitial,
 * reward video, splash and draw video first ensure the SDK is initialised through checkSdkInited,
 * then require the queue's ad id to parse as a non-zero long; either failure reports ERR_NO_CONFIG
 * with a trace built by createErrorResult. Interstitial and reward video then go to per-format
 * loaders, splash goes to a wrapper, and draw video is loaded inline here. Banner and native have
 * no implementation and fall through to the next queue entry via AdManager. The report helpers
 * build a ToConfig and pass it to sendRequest.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdLoadCallback;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.do_.kuaishou.KsInterstitialAdLoader;
import com.to.adsdk.do_.kuaishou.KsRewardVideoAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.wrap.draw.KsDrawAdWrap;
import com.to.adsdk.splash.KsSplashAdWrap;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import app.lifecycle.ActivityStackManager;

public class KsAdLoader extends BaseAdLoader {

    public static final String TAG = "KSAdLoader";

    /**
     * Process-wide record of a successful init; it is only ever set to true, so once set,
     * checkSdkInited skips reflection.
     */
    private static AtomicBoolean sdkInited = new AtomicBoolean(false);

    public static KsAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Reads the SDK's private static sInited flag by reflection, and if it is false, initialises
     * the SDK with the application context and appId. Any exception, such as a missing class or
     * field or a field that is not an AtomicBoolean, yields false and leaves sdkInited untouched,
     * so the next call retries. An empty appId also yields false.
     */
    private boolean checkSdkInited(String appId) {
        if (sdkInited.get()) {
            return true;
        }
        boolean inited = false;
        try {
            Class<?> clazz = Class.forName("com.kwad.sdk.api.KsAdSDK");
            Field field = clazz.getDeclaredField("sInited");
            field.setAccessible(true);
            inited = ((AtomicBoolean)field.get(null)).get();
            if (!inited) {
                // The app id here is whatever the caller passes; every caller in this class passes
                // requestQueue.getAppId().
                inited = initKsSdk(ActivityStackManager.getApplication(), appId);
            }
            if (inited) {
                sdkInited.set(true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return inited;
    }

    /**
     * Uses the same report layout as the other loaders, but url is fixed at "28" and the queue's
     * ad id goes in the version slot. With a null queue, only user agent, channel and url are set.
     */
    public ToConfig.ConfigBuilder buildRequest(String dotType, String adSource,
            AdRequestQueue requestQueue) {
        ToConfig.ConfigBuilder builder = new ToConfig.ConfigBuilder()
                .setUserAgent(dotType)
                .setChannel(adSource)
                .setUrl("28");
        if (requestQueue != null) {
            builder.setApiKey(requestQueue.getAdSource())
                    .setVersion(requestQueue.getAdId())
                    .setRegion(requestQueue.getAdSceneId())
                    .setAppId(requestQueue.getAdSceneDesc());
        }
        return builder;
    }

    /**
     * Returns 0 when adCodeId is null or not a decimal long: "12ab" gives 0 while "5001" gives
     * 5001. Callers treat 0 as a missing config, so a literal id of 0 is rejected too.
     */
    public long parseCodeId(String adCodeId) {
        long id = 0L;
        try {
            id = Long.parseLong(adCodeId);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    static final class SingletonHolder{
        /**
         * JVM class loading creates INSTANCE once, on the first getInstance call, and the
         * constructor logs the SDK version.
         */
        static final KsAdLoader INSTANCE = new KsAdLoader();
    }

    private KsAdLoader() {
        Logger.debug("ToSdk", TAG, "KSAdLoader", KsAdSDK.getSDKVersion());
    }

    /**
     * Returns false for a null or empty appId without calling the SDK. Otherwise it calls
     * KsAdSDK.init with notifications shown and returns true once init returns.
     */
    private boolean initKsSdk(Context context, String appId) {
        Logger.debug("ToSdk", TAG, "initKSSDK", appId);
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .build());
        return true;
    }

    /**
     * If the SDK cannot be initialised, this reports ERR_NO_CONFIG to the listener.
     */
    @Override
    public void loadInterstitialAd(Context context, AdRequestQueue requestQueue,
            AdLoadListener listener) {
        if (!checkSdkInited(requestQueue.getAppId())) {
            Logger.debug("ToSdk", TAG, "KSSDK未初始化!!!");
            if (listener != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NO_CONFIG),
                        MSG_NO_CONFIG);
                AdTraceInfo info = createErrorResult(requestQueue.getAdSource(),
                        requestQueue.getAdId(), requestQueue.getAdSceneDesc());
                listener.onAdError(error, info);
            }
            return;
        }
        String appCodeId = requestQueue.getAdSource();
        String adCodeId = requestQueue.getAdId();
        String adSceneId = requestQueue.getAdSceneId();
        String adSceneDesc = requestQueue.getAdSceneDesc();

        // Only the zero check uses the parsed id; KsInterstitialAdLoader receives the whole queue
        // instead.
        long id = parseCodeId(adCodeId);
        if (id == 0) {
            Logger.error("ToSdk", TAG, "adCodeId error", adCodeId);
            if (listener != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NO_CONFIG),
                        MSG_NO_CONFIG);
                AdTraceInfo info = createErrorResult(appCodeId, adCodeId, adSceneDesc);
                listener.onAdError(error, info);
            }
            return;
        }

        new KsInterstitialAdLoader(context, requestQueue, listener).load();
    }

    @Override
    public void loadBannerAd(Context context, AdRequestQueue requestQueue,
            AdLoadListener listener) {
        String appCodeId = requestQueue.getAdSource();
        String adCodeId = requestQueue.getAdId();
        String adSceneId = requestQueue.getAdSceneId();
        String adSceneDesc = requestQueue.getAdSceneDesc();

        Logger.debug("ToSdk", TAG, "loadBannerAd", "no implementation",
                adSceneId, adCodeId);

        // Banner has no implementation: moveToNext advances the queue, and if an entry remains,
        // AdManager.requestAd dispatches it with the same listener; otherwise the listener gets
        // ERR_NOT_IMPLEMENTED.
        if (requestQueue.moveToNext()) {
            AdManager.getInstance().requestAd(context, requestQueue, listener);
        }
        else {
            if (listener != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NOT_IMPLEMENTED),
                        MSG_NOT_IMPLEMENTED);
                AdTraceInfo info = createErrorResult(appCodeId, adCodeId, adSceneDesc);
                listener.onAdError(error, info);
            }
        }
    }

    public void reportEvent(String dotType, String adSource, AdRequestQueue requestQueue) {
        sendRequest(buildRequest(dotType, adSource, requestQueue).build());
    }

    /**
     * Sends the fixed error dot type with the platform error code as a decimal string in the
     * secret slot; for example, code 40001 becomes "40001".
     */
    public void reportError(String adSource, AdRequestQueue requestQueue, int error) {
        ToConfig.ConfigBuilder builder = buildRequest("9000000040", adSource, requestQueue);
        builder.setSecret(String.valueOf(error));
        sendRequest(builder.build());
    }

    @Override
    public void loadNativeAd(Context context, AdRequestQueue requestQueue,
            AdLoadListener listener) {
        String appCodeId = requestQueue.getAdSource();
        String adCodeId = requestQueue.getAdId();
        String adSceneId = requestQueue.getAdSceneId();
        String adSceneDesc = requestQueue.getAdSceneDesc();

        Logger.debug("ToSdk", TAG, "loadNativeAd", "no implementation",
                adSceneId, adCodeId);

        // Native likewise falls through when the queue has another entry, but re-dispatches
        // through AdManager.showAd rather than requestAd.
        if (requestQueue.moveToNext()) {
            AdManager.getInstance().showAd(context, requestQueue, listener);
        }
        else {
            if (listener != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NOT_IMPLEMENTED),
                        MSG_NOT_IMPLEMENTED);
                AdTraceInfo info = createErrorResult(appCodeId, adCodeId, adSceneDesc);
                listener.onAdError(error, info);
            }
        }
    }

    /**
     * The elapsed milliseconds travel in the timeout-millis slot of the report.
     */
    public void reportLoadDuration(String adSource, AdRequestQueue requestQueue, long duration) {
        sendRequest(buildRequest("9000000039", adSource, requestQueue)
                .setTimeoutMillis(duration).build());
    }

    /**
     * The scene is fixed at "28".
     */
    public AdTraceInfo createErrorResult(String adSourceAdId, String adSource, String adPlatformAdId) {
        // Callers pass the queue's ad source, ad id and scene description in that order, so the ad
        // id lands in the adSource field.
        AdTraceInfo.AdTraceInfoBuilder infoBuilder = new AdTraceInfo.AdTraceInfoBuilder()
                .setAdScene("28")
                .setAdSourceAdId(adSourceAdId)
                .setAdSource(adSource)
                .setAdPlatformAdId(adPlatformAdId);
        return infoBuilder.build();
    }

    @Override
    public void showSplashAd(Activity activity, AdRequestQueue requestQueue, ViewGroup container,
            AdStateListener listener) {
        // An init failure stops here, before the code id is read, and the listener receives
        // ERR_NO_CONFIG.
        if (!checkSdkInited(requestQueue.getAppId())) {
            Logger.debug("ToSdk", TAG, "KSSDK未初始化!!!");
            if (listener != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NO_CONFIG),
                        MSG_NO_CONFIG);
                AdTraceInfo info = createErrorResult(requestQueue.getAdSource(),
                        requestQueue.getAdId(), requestQueue.getAdSceneDesc());
                listener.onAdError(error, info);
            }
            return;
        }
        String adCodeId = requestQueue.getAdId();
        String adSceneDesc = requestQueue.getAdSceneDesc();
        String appCodeId = requestQueue.getAdSource();

        long id = parseCodeId(adCodeId);
        if (id == 0) {
            Logger.error("ToSdk", TAG, "adCodeId error", adCodeId);

            if (listener != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NO_CONFIG),
                        MSG_NO_CONFIG);
                AdTraceInfo info = createErrorResult(appCodeId, adCodeId, adSceneDesc);
                listener.onAdError(error, info);
            }
            return;
        }
        // Unlike the interstitial and reward paths, the splash wrapper gets the parsed numeric id
        // along with the queue, and loading starts into the given container.
        new KsSplashAdWrap(activity, requestQueue, id, listener).loadAd(container);
    }

    @Override
    public void loadRewardVideoAd(Context context, AdRequestQueue requestQueue,
            AdLoadListener listener) {
        // Same init and code-id checks as interstitial; both fail with ERR_NO_CONFIG and never
        // fall back to another queue entry.
        if (!checkSdkInited(requestQueue.getAppId())) {
            Logger.debug("ToSdk", TAG, "KSSDK未初始化!!!");
            if (listener != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NO_CONFIG),
                        MSG_NO_CONFIG);
                AdTraceInfo info = createErrorResult(requestQueue.getAdSource(),
                        requestQueue.getAdId(), requestQueue.getAdSceneDesc());
                listener.onAdError(error, info);
            }
            return;
        }
        String appCodeId = requestQueue.getAdSource();
        String adCodeId = requestQueue.getAdId();
        String adSceneId = requestQueue.getAdSceneId();
        String adSceneDesc = requestQueue.getAdSceneDesc();

        long id = parseCodeId(adCodeId);
        if (id == 0) {
            Logger.error("ToSdk", TAG, "adCodeId error", adCodeId);
            if (listener != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NO_CONFIG),
                        MSG_NO_CONFIG);
                AdTraceInfo info = createErrorResult(appCodeId, adCodeId, adSceneDesc);
                listener.onAdError(error, info);
            }
            return;
        }
        new KsRewardVideoAdLoader(context, requestQueue, listener).load();
    }

    /**
     * Init failure reports ERR_NO_CONFIG. A bad code id fails through callback.onAdFailed. SDK errors
     * fall back to the next queue entry before failing.
     */
    @Override
    public void loadDrawVideoAd(Context context, AdRequestQueue requestQueue,
            AdLoadCallback callback) {
        if (!checkSdkInited(requestQueue.getAppId())) {
            Logger.debug("ToSdk", TAG, "KSSDK未初始化!!!");
            if (callback != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NO_CONFIG),
                        MSG_NO_CONFIG);
                AdTraceInfo info = createErrorResult(requestQueue.getAdSource(),
                        requestQueue.getAdId(), requestQueue.getAdSceneDesc());
                callback.onAdFailed(error, info);
            }
            return;
        }
        String adCodeId = requestQueue.getAdId();
        String adSceneDesc = requestQueue.getAdSceneDesc();
        String appCodeId = requestQueue.getAdSource();

        long id = parseCodeId(adCodeId);
        if (id == 0) {
            Logger.error("ToSdk", TAG, "adCodeId error", adCodeId);
            if (callback != null) {
                AdError2 error = new AdError2(1, String.valueOf(ERR_NO_CONFIG),
                        MSG_NO_CONFIG);
                AdTraceInfo info = createErrorResult(appCodeId, adCodeId, adSceneDesc);
                callback.onAdFailed(error, info);
            }
            return;
        }
        Logger.info("ToSdk", TAG, "开始加载 Draw视频广告", adCodeId);
        // Requests exactly one ad for the parsed id, and onDrawAdLoad uses only the first list
        // element.
        KsScene scene = new KsScene.Builder(id)
                .adNum(1)
                .build();    // 此处为这次请求的载体内的广告位个数

        // Captured before the asynchronous load so the success path can measure latency; both
        // callbacks read the effectively final locals captured in this method.
        final long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.info("ToSdk", TAG, "loadDrawAd", "onError", code, msg,
                        adCodeId);

                // The error is reported under source "15" before any fallback, so each failing
                // entry produces its own error report.
                reportError("15", requestQueue, code);

                // Fallback re-enters AdManager with the same callback. Only when the queue is
                // exhausted does the callback see the SDK's own code and message, with error type
                // 3.
                if (requestQueue.moveToNext()) {
                    AdManager.getInstance().loadAdWithCallback(context, requestQueue, callback);
                }
                else {
                    if (callback != null) {
                        AdError2 error = new AdError2(3, String.valueOf(code),
                                msg);
                        AdTraceInfo eInfo = createErrorResult(appCodeId, adCodeId, adSceneDesc);
                        callback.onAdFailed(error, eInfo);
                    }
                }
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                Logger.info("ToSdk", TAG, "onDrawAdLoad", adCodeId);
                KsDrawAd ksDrawAd = null;
                // A null or empty list counts as no ad. Unlike onError, this path fails with
                // ERR_AD_EMPTY directly and does not try the next queue entry.
                if (list != null && !list.isEmpty()) {
                    ksDrawAd = list.get(0);
                }
                if (ksDrawAd == null) {
                    if (callback != null) {
                        AdError2 error = new AdError2(1, String.valueOf(ERR_AD_EMPTY),
                                MSG_AD_EMPTY);
                        AdTraceInfo eInfo = createErrorResult(appCodeId, adCodeId, adSceneDesc);
                        callback.onAdFailed(error, eInfo);
                    }
                }
                else {
                    // Duration is measured only on success: a start at 1,000 ms and a callback at
                    // 1,350 ms reports 350.
                    long duration = System.currentTimeMillis() - startTime;
                    reportLoadDuration("15", requestQueue, duration);
                    // The duration report is sent even when callback is null; only the onAdLoaded
                    // delivery of the wrapped ad depends on it.
                    if (callback != null) {
                        callback.onAdLoaded(new KsDrawAdWrap(ksDrawAd, requestQueue));
                    }
                }
            }
        });
        // Sent after loadDrawAd returns rather than from a callback, so this request event is
        // reported even if neither callback ever runs.
        reportEvent("9000000038", "15", requestQueue);
    }

}
