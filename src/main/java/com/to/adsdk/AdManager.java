/*
 * Picks a loader for an ad request by its platform code, moving through the request's fallback
 * entries until a code matches, and reports an event once no entry is left. Each public load or
 * show method resolves a loader this way. If none is found, it calls back the caller's listener
 * straight away with an error built from BaseAdLoader's no-config code and message, plus trace
 * info from buildErrorInfo. Otherwise it hands the context, the request and the listener to one
 * loader method. The splash path also wraps the listener and makes the container visible before
 * delegating.
 */
package com.to.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.to.adsdk.callback.AdLoadCallback;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.loader.AdLoader;
import com.to.adsdk.loader.AtAdLoader;
import com.to.adsdk.loader.BaseAdLoader;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.loader.KsAdLoader;
import com.to.adsdk.loader.TTAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.splash.SplashAdWrap;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;
import com.to.tosdk.ToConfig;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public class AdManager {
    public static final String TAG = "AdManager";

    public static AdManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder is loaded only when getInstance first reads INSTANCE, so the single AdManager is
     * created lazily and the JVM's class initialisation makes that creation happen once across
     * threads.
     */
    static final class Holder {
        static final AdManager INSTANCE = new AdManager();
    }

    /**
     * Resolves recursively and advances the request as it goes: with entries "4" then "2", "4"
     * matches no case, moveToNext succeeds, and the nested call maps "2" to TTAdLoader, leaving
     * the request positioned on that entry for the loader. A null request returns null without
     * reporting anything.
     */
    private AdLoader getAdLoader(AdRequestQueue adRequest) {
        AdLoader adLoader = null;

        if (adRequest != null) {
            try {
                // getAdsPlatform must not return null: switching on a null String throws
                // NullPointerException, which is not caught here. Any value other than "1", "2",
                // "3" or "5" leaves adLoader null and falls through to the next entry.
                switch (adRequest.getAdsPlatform()) {
                    case "1":
                        adLoader = AtAdLoader.getInstance();
                        break;
                    case "2":
                        adLoader = TTAdLoader.getInstance();
                        break;
                    case "3":
                        adLoader = GdtAdLoader.getInstance();
                        break;
                    case "5":
                        adLoader = KsAdLoader.getInstance();
                        break;
                }
                //NoClassDefFoundError类加载错误 代替 ClassNotFoundException
            } catch (NoClassDefFoundError e) {
                Logger.error("ToSdk", TAG, "getAdLoader", e, "adPlatformType:" + adRequest.getAdsPlatform());
            }
            if (adLoader == null) {//没有找到有效配置，去备用链路请求或返回失败
                if (adRequest.moveToNext()) {//有备用链路，去请求
                    adLoader = getAdLoader(adRequest);
                } else {
                    // Reported only after every entry has failed to yield a loader; the nested
                    // calls return null up the chain and each caller surfaces the error.
                    reportEvent("9000000075", adRequest);
                    Logger.error("ToSdk", TAG, "AdSceneId: " + adRequest.getAdSceneId(), adRequest.getAdId(), "没有找到有效配置，请检查对应渠道或配置");
                }
            }
        }
        return adLoader;
    }

    /**
     * A null request still reaches the error callback, with trace info carrying no request fields.
     * Once a loader is found, adContainer is dereferenced, so it must be non-null on that path.
     */
    public void showAdInContainer(Activity activity, AdRequestQueue adRequest, ViewGroup adContainer, AdStateListener adStateCallback) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (adStateCallback != null) {
                adStateCallback.onAdError(
                        new AdError2(1,
                                String.valueOf(BaseAdLoader.ERR_NO_CONFIG),
                                BaseAdLoader.MSG_NO_CONFIG),
                        buildErrorInfo(adRequest));
            }
            return;
        }

        // A new wrapper is built for each call, so the one-time onAdShow guard applies per show
        // request. All other events pass straight through to the caller's listener when it is
        // non-null.
        AdStateListener wrappedCallback = new AdStateListener() {
            // 保证 onAdShow 只回调一次
            private boolean mIsAdShow;

            @Override
            public void onAdShow(AdTraceInfo adTraceInfo) {
                // Later onAdShow calls from the loader are dropped here, while click, close and
                // expose are forwarded every time.
                if (mIsAdShow) {
                    return;
                }
                mIsAdShow = true;
                if (adStateCallback != null) {
                    adStateCallback.onAdShow(adTraceInfo);
                }
            }

            @Override
            public void onAdClick(AdTraceInfo adTraceInfo) {
                if (adStateCallback != null) {
                    adStateCallback.onAdClick(adTraceInfo);
                }
            }

            @Override
            public void onAdClose(AdTraceInfo adTraceInfo) {
                if (adStateCallback != null) {
                    adStateCallback.onAdClose(adTraceInfo);
                }
            }

            @Override
            public void onAdExpose(AdTraceInfo adTraceInfo) {
                if (adStateCallback != null) {
                    adStateCallback.onAdExpose(adTraceInfo);
                }
            }

            @Override
            public void onAdLoaded(SplashAdWrap splashAdWrap, AdTraceInfo adTraceInfo) {
                if (adStateCallback != null) {
                    adStateCallback.onAdLoaded(splashAdWrap, adTraceInfo);
                }
            }

            @Override
            public void onAdError(AdError2 adError, AdTraceInfo adTraceInfo) {
                if (adStateCallback != null) {
                    adStateCallback.onAdError(adError, adTraceInfo);
                }
            }
        };
        // On the main thread the container becomes visible before showSplashAd runs. Off it, the
        // change is posted to the UI thread and may land after the loader starts. With no activity
        // off the main thread, the container stays as it was.
        if (adContainer.getVisibility() != View.VISIBLE) {
            if (ThreadUtils.isMainThread()) {
                adContainer.setVisibility(View.VISIBLE);
            } else if (activity != null) {
                ViewGroup finalContainer = adContainer;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finalContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        // Delegation happens without waiting for the posted visibility change.
        adLoader.showSplashAd(activity, adRequest, adContainer, wrappedCallback);
    }


    /**
     * 功能描述：获取横幅广告
     *
     * @param context   上下文
     * @param adRequest 广告请求
     * @param listener  回调监听
     */
    public void requestAd(final Context context, final AdRequestQueue adRequest, final AdLoadListener listener) {
        // Same resolve-or-fail pattern as the other entry points: the error callback runs
        // synchronously on the calling thread and no loader call is made.
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (listener != null) {
                listener.onAdError(
                        new AdError2(1,
                                String.valueOf(BaseAdLoader.ERR_NO_CONFIG),
                                BaseAdLoader.MSG_NO_CONFIG),
                        buildErrorInfo(adRequest));
            }
            return;
        }
        // Only the banner method is called here, and the caller's listener is passed unwrapped.
        adLoader.loadBannerAd(context, adRequest, listener);
    }

    /**
     * 功能描述：获取插屏广告
     */
    public void preloadAd(@NonNull final Context context, @NonNull final AdRequestQueue adRequest, final AdLoadListener listener) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (listener != null) {
                listener.onAdError(
                        new AdError2(1,
                                String.valueOf(BaseAdLoader.ERR_NO_CONFIG),
                                BaseAdLoader.MSG_NO_CONFIG),
                        buildErrorInfo(adRequest));
            }
            return;
        }
        // The listener goes to the loader unchanged, so load results reach it directly from the
        // loader.
        adLoader.loadInterstitialAd(context, adRequest, listener);
    }

    /**
     * 功能描述：获取原生广告
     *
     * @param context   上下文
     * @param adRequest 广告请求
     * @param listener  回调监听
     */
    public void showAd(@NonNull final Context context, @NonNull final AdRequestQueue adRequest, final AdLoadListener listener) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (listener != null) {
                listener.onAdError(
                        new AdError2(1,
                                String.valueOf(BaseAdLoader.ERR_NO_CONFIG),
                                BaseAdLoader.MSG_NO_CONFIG),
                        buildErrorInfo(adRequest));
            }
            return;
        }
        // The native load method is used here, even though the method is named showAd.
        adLoader.loadNativeAd(context, adRequest, listener);
    }


    /**
     * 功能描述：获取拉取激励视频广告
     *
     * @param context   上下文
     * @param adRequest 广告请求
     * @param listener  回调监听
     */
    public void loadAd(final Context context, final AdRequestQueue adRequest, final AdLoadListener listener) {
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (listener != null) {
                listener.onAdError(
                        new AdError2(1,
                                String.valueOf(BaseAdLoader.ERR_NO_CONFIG),
                                BaseAdLoader.MSG_NO_CONFIG),
                        buildErrorInfo(adRequest));
            }
            return;
        }
        // This delegates to the reward video loader method. Apart from that, it follows requestAd.
        adLoader.loadRewardVideoAd(context, adRequest, listener);
    }

    /**
     * 功能描述：获取拉取Draw视频广告
     *
     * @param context   上下文
     * @param adRequest 广告请求
     * @param listener  回调监听
     */
    public void loadAdWithCallback(final Context context, final AdRequestQueue adRequest, final AdLoadCallback listener) {
        // Failure is delivered through AdLoadCallback.onAdFailed rather than onAdError, because
        // this path takes a different callback type.
        AdLoader adLoader = getAdLoader(adRequest);
        if (adLoader == null) {
            if (listener != null) {
                listener.onAdFailed(
                        new AdError2(1,
                                String.valueOf(BaseAdLoader.ERR_NO_CONFIG),
                                BaseAdLoader.MSG_NO_CONFIG),
                        buildErrorInfo(adRequest));
            }
            return;
        }
        adLoader.loadDrawVideoAd(context, adRequest, listener);
    }

    /**
     * Builds a ToConfig carrying eventId and, for a non-null request, four of its fields, then
     * hands it to AdDotReporter.reportAdDot. With a null request only the event id is set.
     */
    public static void reportEvent(String eventId, AdRequestQueue adRequest) {
        // The mapping is eventId to userAgent, adSource to apiKey, adId to version, adSceneId to
        // region and adSceneDesc to appId.
        ToConfig.ConfigBuilder configBuilder = new ToConfig.ConfigBuilder()
                .setUserAgent(eventId);
        if (adRequest != null){
            configBuilder.setApiKey(adRequest.getAdSource())
                    .setVersion(adRequest.getAdId())
                    .setRegion(adRequest.getAdSceneId())
                    .setAppId(adRequest.getAdSceneDesc());
        }
        ToConfig toConfig = configBuilder.build();
        AdDotReporter.reportAdDot(toConfig);
    }

    /**
     * Only two request fields are copied: adSource becomes adScene and adSceneDesc becomes
     * adPlatformAdId. A null request yields a trace built from an empty builder.
     */
    public static AdTraceInfo buildErrorInfo(AdRequestQueue adRequest) {
        AdTraceInfo.AdTraceInfoBuilder adTraceInfoBuilder = new AdTraceInfo.AdTraceInfoBuilder();
        if (adRequest != null){
            adTraceInfoBuilder.adScene(adRequest.getAdSource()).adPlatformAdId(adRequest.getAdSceneDesc());
        }
        return adTraceInfoBuilder.build();
    }
}
