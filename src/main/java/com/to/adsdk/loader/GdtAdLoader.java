/*
 * Singleton that turns an AdRequestQueue into a GDT platform load for each ad format, and builds
 * the trace results and report payloads those loads use. For native, interstitial, splash and
 * reward video, it first initializes the GDT SDK with the request's app id through GDTADManager.
 * If that fails, it reports ERR_NO_CONFIG with a trace from buildLoadResult and stops. Otherwise
 * it builds the matching format loader or wrapper and starts it. Banner and draw video are not
 * handled here: they advance the request queue with moveToNext and go back through AdManager, or
 * report ERR_NOT_IMPLEMENTED once the queue is exhausted.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.GDTAD;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdLoadCallback;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.adsdk.do_.gdt.GdtInterstitialAdLoader;
import com.to.adsdk.do_.gdt.GdtNativeExpressAdLoader;
import com.to.adsdk.do_.gdt.GdtNativeUnifiedAdLoader;
import com.to.adsdk.do_.gdt.GdtRewardVideoAdLoader;
import com.to.adsdk.splash.GdtSplashAdWrap;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;
import app.lifecycle.ActivityStackManager;
import ad.info.AdError2;
import ad.info.AdTraceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gdt广告加载及上报处理
 */
public class GdtAdLoader extends com.to.adsdk.loader.BaseAdLoader {

    private static final String TAG = "GDTAdLoader";

    /**
     * Only Holder calls this, so exactly one instance exists; creating it logs the canonical name
     * of GDTAD.
     */
    private GdtAdLoader() {
        Logger.debug("ToSdk",TAG, "GDTAdLoader",GDTAD.class.getCanonicalName());
    }

    /**
     * Initialization-on-demand holder: the JVM initializes Holder on the first getInstance call,
     * and class initialization is thread-safe, so the instance is created once without explicit
     * locking.
     */
    static final class Holder {
        static final GdtAdLoader INSTANCE = new GdtAdLoader();
    }

    public static GdtAdLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A null request makes this return without calling the listener; an SDK that fails to
     * initialize reports ERR_NO_CONFIG.
     */
    @Override
    public void loadNativeAd(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        if (adRequest == null){
            return;
        }
        // The request's app id is used as the GDT app id for initialization.
        String platformSDKId = adRequest.getAppId();
        // Initialization is attempted again on every load call. A false result ends the call here,
        // so no format loader is created.
        if (!initSdk(platformSDKId)){
            Logger.debug("ToSdk", "GDTAdLoader","GDTSDK未初始化!!!");
            if (listener != null) {
                // The trace is built from the request's source, ad id and scene description in
                // that order, the same order every error path in this class uses.
                listener.onAdError(new AdError2(1, String.valueOf(ERR_NO_CONFIG), MSG_NO_CONFIG),
                        buildLoadResult(adRequest.getAdSource(), adRequest.getAdId(), adRequest.getAdSceneDesc()));
            }
            return;
        }
        // Only an extra JSON whose isExpressAd equals 1 selects the express loader. For example,
        // "{\"isExpressAd\":1}" gives express, while "{}" gives 0 through optInt and therefore
        // unified. An empty extra also gives unified, and so does malformed JSON, whose exception
        // is only printed.
        boolean isNativeExpress = false;
        String extra = adRequest.getExtra();
        if (!TextUtils.isEmpty(extra)){
            try {
                JSONObject jsonObject = new JSONObject(extra);
                int isExpressAd = jsonObject.optInt("isExpressAd");
                if (isExpressAd == 1) {
                    isNativeExpress = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BaseAdLoader nativeAd;
        if (isNativeExpress) {
            nativeAd = new GdtNativeExpressAdLoader(context, adRequest, listener);
        } else {
            nativeAd = new GdtNativeUnifiedAdLoader(context, adRequest, listener);
        }
        // From here the chosen loader reports success or failure to the listener; this method
        // returns right after starting it.
        nativeAd.load();
    }

    /**
     * Initializes with the application object from ActivityStackManager rather than the caller's
     * context, and returns initWith's boolean directly.
     */
    private boolean initSdk(String platformSDKId) {
        Logger.debug("ToSdk", TAG, "initSDK", "appId = ", platformSDKId);
        return GDTADManager.getInstance().initWith(ActivityStackManager.getApplication(), platformSDKId);
    }


    /**
     * Event fields travel in ToConfig builder slots: dotTag goes into userAgent, codeId into
     * channel, and url is fixed to "8", the same platform value buildLoadResult uses. With a
     * request, its source, ad id, scene id and scene description fill apiKey, version, region and
     * appId. A null request leaves those four unset.
     */
    public ToConfig.ConfigBuilder buildEventParams(String dotTag, String codeId, AdRequestQueue adRequest) {
        ToConfig.ConfigBuilder builder = (new ToConfig.ConfigBuilder()).setUserAgent(dotTag).setChannel(codeId).setUrl("8");
        if (adRequest != null)
            builder.setApiKey(adRequest.getAdSource())
                    .setVersion(adRequest.getAdId())
                    .setRegion(adRequest.getAdSceneId())
                    .setAppId(adRequest.getAdSceneDesc());
        return builder;
    }

    /**
     * Uses the fixed tag "9000000039" as the event, so the caller's dotTag goes into the codeId
     * slot; the cost is carried in timeoutMillis.
     */
    public void reportTimeCost(String dotTag, AdRequestQueue adRequest, long costTime) {
        sendRequest(buildEventParams("9000000039", dotTag, adRequest)
                .setTimeoutMillis(costTime)
                .build());
    }

    /**
     * Unlike the time-cost and error reports, the caller chooses both the event tag and the code
     * id here.
     */
    public void reportSuccess(String dotTag, String codeId, AdRequestQueue adRequest) {
        sendRequest(buildEventParams(dotTag, codeId, adRequest).build());
    }

    /**
     * Uses the fixed tag "9000000040" with the caller's dotTag in the codeId slot.
     */
    public void reportError(String dotTag, AdRequestQueue adRequest, AdError errorInfo) {

        ToConfig.ConfigBuilder builder = buildEventParams("9000000040", dotTag, adRequest);

        // The numeric error code is sent as a string in the secret slot; with a null error the
        // report is sent without it.
        if (errorInfo != null){
            builder.setSecret(String.valueOf(errorInfo.getErrorCode()));
        }

        sendRequest(builder.build());
    }

    /**
     * 插屏广告
     * @param context 上下文
     * @param adRequest 广告请求信息
     */
    @Override
    public void loadInterstitialAd(@NonNull Context context, @NonNull AdRequestQueue adRequest, AdLoadListener listener) {
        // A null request returns without calling the listener, even though the parameter is marked
        // @NonNull.
        if (adRequest == null){
            return;
        }
        String gdtSdkAppID = adRequest.getAppId();
        if (!initSdk(gdtSdkAppID)){
            Logger.debug("ToSdk", TAG,"GDTSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(ERR_NO_CONFIG), MSG_NO_CONFIG),
                        buildLoadResult(adRequest.getAdSource(), adRequest.getAdId(), adRequest.getAdSceneDesc()));
            }
            return;
        }
        String adSource = adRequest.getAdSource();
        String sdkPlatformId = adRequest.getAdId();
        String adSceneId = adRequest.getAdSceneId();
        String adSceneDesc = adRequest.getAdSceneDesc();
        Logger.info("ToSdk", TAG,"开始加载 插屏广告", adRequest);
        // An interstitial needs an Activity. Otherwise a -9993 error is prepared, but if
        // moveToNext finds another queue entry, preloadAd retries with that entry and the listener
        // hears nothing yet. Only an exhausted queue delivers the error.
        if (!(context instanceof Activity)){
            Logger.error("ToSdk",TAG, "context must be Activity", adRequest);
            AdError2 errorInfo = new AdError2(1, String.valueOf(-9993), "context must be Activity");
            if (adRequest.moveToNext()){
                AdManager.getInstance().preloadAd(context, adRequest, listener);
            }else if (listener != null){
                listener.onAdError(errorInfo, buildLoadResult(adSource, sdkPlatformId, adSceneDesc));
            }
            return;
        }
        // The interstitial loader takes over from here and reports through the same listener.
        GdtInterstitialAdLoader interstitialAdLoader = new GdtInterstitialAdLoader(context, adRequest, listener);
        interstitialAdLoader.load();
    }

    /**
     * 构建广告请求结果
     * @param adSourceAdId 广告源广告位 id
     * @param adSource 广告源
     * @param adPlatformAdId 平台广告位 id
     * @return 结果
     */
    public AdTraceInfo buildLoadResult(String adSourceAdId, String adSource, String adPlatformAdId) {
        // The platform field is always "8"; the three arguments are copied in as given.
        return new AdTraceInfo.AdTraceInfoBuilder().setAdPlatform("8").setAdSourceAdId(adSourceAdId).setAdSource(adSource).setAdPlatformAdId(adPlatformAdId).build();
    }

    /**
     * banner广告
     * @param context 上下文
     * @param adRequest 广告请求信息
     */
    @Override
    public void loadBannerAd(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        // These values are read before moveToNext, so a final failure trace describes the entry
        // that was tried, not the advanced one.
        String adSource = adRequest.getAdSource();
        String sdkPlatformId = adRequest.getAdId();
        String adSceneId = adRequest.getAdSceneId();
        String adSceneDesc = adRequest.getAdSceneDesc();
        Logger.debug("ToSdk", TAG, "loadBannerAd", "no implementation");
        AdError2 errorInfo = new AdError2(1, String.valueOf(ERR_NOT_IMPLEMENTED), MSG_NOT_IMPLEMENTED);
        // Banner always falls through: with another entry in the queue, AdManager.requestAd tries
        // it; otherwise the listener gets ERR_NOT_IMPLEMENTED.
        if (adRequest.moveToNext()){
            AdManager.getInstance().requestAd(context, adRequest, listener);
        }else if (listener != null) {
            listener.onAdError(errorInfo, buildLoadResult(adSource, sdkPlatformId, adSceneDesc));
        }
    }

    /**
     * 开屏广告
     * @param activity 上下文
     * @param adRequest 广告请求信息
     * @param adContainer 广告容器
     */
    @Override
    public void showSplashAd(Activity activity, AdRequestQueue adRequest,  ViewGroup adContainer, AdStateListener listener) {
        if (adRequest == null){
            return;
        }
        String gdtSdkAppID = adRequest.getAppId();
        // The splash path reports to an AdStateListener instead of an AdLoadListener, but the
        // failure payload is built the same way.
        if (!initSdk(gdtSdkAppID)){
            Logger.debug("ToSdk", TAG,"GDTSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(ERR_NO_CONFIG), MSG_NO_CONFIG),
                        buildLoadResult(adRequest.getAdSource(), adRequest.getAdId(), adRequest.getAdSceneDesc()));
            }
            return;
        }
        // The wrapper loads the splash into adContainer inside the given activity and owns all
        // later callbacks.
        GdtSplashAdWrap adWrap = new GdtSplashAdWrap(activity, adRequest, adContainer, listener);
        adWrap.loadAd();
    }

    /**
     * 激励广告
     * @param context 上下文
     * @param adRequest 广告请求信息
     */
    @Override
    public void loadRewardVideoAd(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        if (adRequest == null){
            return;
        }
        String gdtSdkAppID = adRequest.getAppId();
        if (!initSdk(gdtSdkAppID)){
            Logger.debug("ToSdk", TAG,"GDTSDK未初始化!!!");
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(ERR_NO_CONFIG), MSG_NO_CONFIG),
                        buildLoadResult(adRequest.getAdSource(), adRequest.getAdId(), adRequest.getAdSceneDesc()));
            }
            return;
        }
        // The reward loader reports through the listener once load() starts.
        GdtRewardVideoAdLoader adLoader = new GdtRewardVideoAdLoader(context, adRequest, listener);
        adLoader.load();
    }

    /**
     * draw广告
     *
     * @param context 上下文
     * @param requestInfo 广告请求信息
     * @param callback 加载回调
     */
    @Override
    public void loadDrawVideoAd(Context context, AdRequestQueue requestInfo, AdLoadCallback callback) {
        // Works like loadBannerAd, but the next queue entry goes through loadAdWithCallback and a
        // final failure arrives through onAdFailed.
        String adSource = requestInfo.getAdSource();
        String sdkPlatformId = requestInfo.getAdId();
        String adSceneId = requestInfo.getAdSceneId();
        String adSceneDesc = requestInfo.getAdSceneDesc();
        Logger.debug("ToSdk", TAG, "loadDrawVideoAd", "no implementation", adSceneId, sdkPlatformId);
        AdError2 errorInfo = new AdError2(1, String.valueOf(ERR_NOT_IMPLEMENTED), MSG_NOT_IMPLEMENTED);
        if (requestInfo.moveToNext()){
            AdManager.getInstance().loadAdWithCallback(context, requestInfo, callback);
        }else if (callback != null) {
            callback.onAdFailed(errorInfo, buildLoadResult(adSource, sdkPlatformId, adSceneDesc));
        }
    }
}
