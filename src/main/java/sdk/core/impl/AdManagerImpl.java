/*
 * Turns an AdInfo2 placement description into an AdRequestQueue for each ad format and hands it to
 * the AdManager singleton. It then adapts that manager's generic AdLoadListener or AdLoadCallback
 * events into the listener type the caller supplied. Reward video loads can be diverted before any
 * request: skipped under the remote isGuoshenOn switch, redirected to an interstitial for a hooked
 * scene, or loaded as an interstitial when a local config exists. The only mutable state read
 * later is adEnabled, which the exit-ad config fetch sets asynchronously and showExitSplashAd
 * reads.
 */
package sdk.core.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.wrap.banner.BaseAdWrap;
import com.to.adsdk.wrap.draw.DrawAdCallback;
import com.to.adsdk.wrap.draw.DrawAdWrapBase;
import com.to.adsdk.wrap.fullscreen.DirectAdWrap;
import com.to.adsdk.wrap.fullscreen.FullScreenAdWrapBase;
import com.to.adsdk.render.impl.AbstractAdWrap;
import com.to.adsdk.rewardvideo.DirectRewardVideo;
import com.to.adsdk.rewardvideo.RewardVideoBase;
import com.to.adsdk.callback.AdLoadCallback;
import com.to.adsdk.loader.AdRequestFactory;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.PrefsHelper;
import com.to.base.common.ThreadUtils;
import com.to.base.network2.AdsConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdStrategy;
import ad.info.AdTraceInfo;
import ads.banner.BannerAd;
import ads.banner.BannerEventStub;
import final_.break_.final_.wrapper.ForwardingListener;
import app.splash.view.SplashViewHandler;
import app.interstitial.EmptyInterstitialAdListener;
import app.interstitial.InterstitialAdPresenter;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;
import ads.reward.EmptyRewardVideoListener;
import ads.reward.RewardVideoAd;
import app.splash.activity.ExitSplashActivity;
import app.splash.activity.SplashExitCallback;
import final_.break_.switch_.service.AdConfigHelper;
import app.remoteconfig.RewardVideoHookConfig;
import app.remoteconfig.RemoteConfig;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward, interstitial, native and banner each have a preload variant and a load variant. The
 * preload variant passes autoLoad true and a null listener, so load results are only logged or
 * dropped by the null checks. The load variant passes false and the caller's listener. Draw video
 * has a single load entry point.
 */
public class AdManagerImpl {

    public static final String TAG = "ToAdManagerImpl";
    private Map<String, SoftReference<BannerAd>> adCache = new HashMap<>();

    /**
     * Starts false and changes only when a fetchAdEnabledStatus response parses. A failed request
     * or a malformed body leaves it as it was, so the exit splash stays off until a fetch succeeds
     * with status 1.
     */
    private boolean adEnabled = false;

    /**
     * 预加载激励视频
     */
    public void preloadRewardVideoAd(Context context, AdInfo2 para) {
        Logger.debug("ToSdk", TAG, "preloadRewardVideoAd");
        if (para == null) {
            return;
        }
        // The null listener means every callback in loadRewardVideoAdInternal skips its listener
        // call, so a preload only warms whatever AdManager holds for the scene.
        loadRewardVideoAdInternal(context, para, true, null);
    }

    /**
     * Read straight from the AdConfigHelper singleton on each call; nothing is cached in this
     * class.
     */
    public String getAdConfig(String placement) {
        return AdConfigHelper.getInstance().getPrimaryAdConfig(placement);
    }

    private void fetchAdEnabledStatus() {
        // The request is asynchronous, so adEnabled changes only when onResult runs. A
        // showExitSplashAd call made before then sees the earlier value.
        SdkApi.getExitAdConfig(new ResultCallback<String>() {
            @Override
            public void onResult(int code, String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // optInt gives 0 when status is missing or not numeric, and only exactly 1
                    // enables the ad. For example, {"status":2} sets adEnabled to false.
                    int status = jsonObject.optInt("status");
                    adEnabled = status == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, so adEnabled keeps its previous value.
            @Override
            public void onError(int code, String t) {
            }
        });
    }

    public void preloadNativeAd(Context context, AdInfo2 para) {
        // No null check here, because loadNativeAdInternal returns early when the AdInfo2 is null.
        loadNativeAdInternal(context, para, true, null);
    }

    /**
     * Tries four paths in a fixed order: skip, hook, local config, then a normal reward video
     * load. The skip check comes first, so while it is on, no hook counting and no network load
     * happen.
     */
    private void loadRewardVideoAdInternal(final Context context, AdInfo2 adSource, boolean auto, final EmptyRewardVideoListener listener) {
        if (adSource == null) {
            return;
        }
        String adPlacement = adSource.getName();
        String adSceneDesc = adSource.getText();
        // The scene ID comes from AdInfo2's name and the description from its text. This request
        // uses builder code "14", while the hook path below builds with "13", the code
        // loadInterstitialAdInternal uses.
        AdRequestQueue para = new AdRequestQueue.Builder("14")
                .setAdSceneId(adPlacement)
                .setAutoLoad(auto)
                .setAdSceneDesc(adSceneDesc).build();

        if (RemoteConfig.isGuoshenOn()) {
            // 策略开启时跳过广告请求
            Logger.debug("ToSdk", TAG, "loadRewardVideoAdInternal", "skipAd");
            // The method returns at this point even when the listener is null, so preloads are
            // suppressed as well.
            if (listener != null) {
                // No network response exists, so the trace info is built locally from the
                // request's ad source and description. The listener gets a RewardVideoAd over a
                // DirectRewardVideo, with autoLoad always false whatever the auto argument was.
                AdTraceInfo adsConfig = AdRequestFactory.buildRequest(para.getAdSource(), adSceneDesc);
                listener.onRewardVideoRewarded(new RewardVideoAd(new DirectRewardVideo(para), listener), adsConfig, false);
            }
            return;
        }

        // 判断是否是需要替换广告
        RewardVideoHookConfig rewardVideoHookConfig = RemoteConfig.getRewardVideoConfig();
        if (rewardVideoHookConfig != null) {
            // TextUtils.isEmpty treats both null and "" as empty, and either one leaves the normal
            // flow in place.
            String hookSceneId = rewardVideoHookConfig.getHookSceneId(adPlacement);
            if (!TextUtils.isEmpty(hookSceneId)) { // 说明需要hook
                {
                    //创建新的广告请求类
                    AdRequestQueue para2 = new AdRequestQueue.Builder("13")
                            .setAdSceneId(hookSceneId)
                            .setAutoLoad(auto)
                            .setAdSceneDesc(adSceneDesc).build();
                    para2.setAdSceneId(adPlacement); // 记录原始的广告位ID
                    // The hook listener forwards interstitial events to the reward listener and
                    // also increments a persisted counter on each show.
                    loadInterstitialWithHook(context, para2, listener);
                    return;
                }
            }
        }

        // 如果本地存在此广告位配置，则按插屏加载
        if(AdConfigHelper.getInstance().hasAdConfig(adPlacement)){
            // The reward listener is wrapped in a ForwardingListener so interstitial callbacks
            // reach it, and the original auto flag is passed through.
            loadInterstitialWithForwarding(context, adSource, auto, listener);
            return;
        }

        // Event mapping: loaded goes to onRewardVideoRewarded with a new RewardVideoAd, error goes
        // to onRewardedVideoAdPlayEnd, and request goes to onRewardVideoLoaded. Changing a pairing
        // changes what every reward listener receives.
        AdManager.getInstance().loadAd(context, para, new AdLoadListener<RewardVideoBase>() {
            @Override
            public void onAdLoaded(RewardVideoBase rewardVideoBase, AdTraceInfo adsConfig, boolean autoLoad) {
                Logger.debug("ToSdk", TAG, "onRewardVideoAdLoad", autoLoad);
                if (listener != null) {
                    RewardVideoAd rewardVideoAd = new RewardVideoAd(rewardVideoBase, listener);
                    listener.onRewardVideoRewarded(rewardVideoAd, adsConfig, autoLoad);
                }
            }

            @Override
            public void onAdError(AdError2 error, AdTraceInfo adsConfig) {
                Logger.debug("ToSdk", TAG, "onError", error);
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(error, adsConfig);
                }
            }

            @Override
            public void onAdRequest(AdTraceInfo adsConfig) {
                if (listener != null) {
                    listener.onRewardVideoLoaded(adsConfig);
                }
            }
        });
    }

    /**
     * Only a fetched status of 1 can enable the exit splash, so this must run before
     * showExitSplashAd can show anything.
     */
    public void requestExitAdConfig() {
        // 请求退出闪屏配置结果
        fetchAdEnabledStatus();
    }

    public String getAdConfigValue(String key) {
        return AdConfigHelper.getInstance().getSecondaryAdConfig(key);
    }

    /**
     * The caller-driven load uses autoLoad false and reports every outcome to the given listener,
     * which may be null.
     */
    public void loadRewardVideoAd(final Context context, AdInfo2 adSource, final EmptyRewardVideoListener listener) {
        Logger.debug("ToSdk", TAG, "loadRewardVideoAd");
        loadRewardVideoAdInternal(context, adSource, false, listener);
    }

    /**
     * Reuses the plain interstitial path, including its own isGuoshenOn skip, with a
     * ForwardingListener that adapts interstitial callbacks to the reward listener.
     */
    private void loadInterstitialWithForwarding(Context context, AdInfo2 adSource, boolean auto, EmptyRewardVideoListener listener) {
        EmptyInterstitialAdListener interstitialAdListener = new ForwardingListener(listener);
        loadInterstitialAdInternal(context, adSource, auto, interstitialAdListener);
    }

    private void loadInterstitialWithHook(Context context, AdRequestQueue para2, EmptyRewardVideoListener listener) {
        // The super call keeps ForwardingListener's forwarding intact before the count is added.
        EmptyInterstitialAdListener interstitialAdListener = new ForwardingListener(listener) {
            @Override
            public void onInterstitialAdShow(AdTraceInfo adsConfig) {
                super.onInterstitialAdShow(adsConfig);

                // 累计hook次数
                PrefsHelper instance = PrefsHelper.getInstance("sp_name_common");
                // A missing key counts as 0, so the first hooked show stores 1; a stored 4 becomes
                // 5 after the next show.
                int iCount = instance.getIntOrDefault("sp_key_reward_video_hook_count", 0);
                instance.putInt2("sp_key_reward_video_hook_count", iCount + 1);
            }
        };
        // Calls requestInterstitialAd directly, so loadInterstitialAdInternal's isGuoshenOn check
        // is not repeated; loadRewardVideoAdInternal has already checked it.
        requestInterstitialAd(context, para2, interstitialAdListener);
    }

    public void loadInterstitialAd(final Context context, AdInfo2 adSource, EmptyInterstitialAdListener listener) {
        Logger.debug("ToSdk", TAG, "loadInterstitialAd");
        loadInterstitialAdInternal(context, adSource, false, listener);
    }

    /**
     * A null AdInfo2 returns without any listener callback, so the caller gets no error.
     */
    private void loadInterstitialAdInternal(Context context, AdInfo2 adSource, boolean auto, EmptyInterstitialAdListener listener) {
        if (adSource == null) {
            return;
        }
        String adSceneDesc = adSource.getText();
        AdRequestQueue para = new AdRequestQueue.Builder("13")
                .setAdSceneId(adSource.getName())
                .setAutoLoad(auto)
                .setAdSceneDesc(adSceneDesc).build();

        // As on the reward path, the switch also suppresses preloads and answers at once with a
        // DirectAdWrap-backed presenter.
        if (RemoteConfig.isGuoshenOn()) {
            // 策略开启时跳过广告请求
            Logger.debug("ToSdk", TAG, "loadInterstitialAd", "skipAd");
            if (listener != null) {
                // The trace info is built locally, and the listener is told autoLoad false
                // whatever the auto argument was.
                AdTraceInfo adsConfig = AdRequestFactory.buildRequest(para.getAdSource(), adSceneDesc);
                listener.onInterstitialAdPrepared(new InterstitialAdPresenter(new DirectAdWrap(para), listener), adsConfig, false);
            }
            return;
        }

        requestInterstitialAd(context, para, listener);
    }

    private void requestInterstitialAd(final Context context, AdRequestQueue para, final EmptyInterstitialAdListener listener) {
        // Uses AdManager.preloadAd, unlike the other formats. Event mapping: loaded goes to
        // onInterstitialAdPrepared with a new InterstitialAdPresenter, error goes to
        // onInterstitialAdLoadFailed, and request goes to onInterstitialAdLoaded.
        AdManager.getInstance().preloadAd(context, para, new AdLoadListener<FullScreenAdWrapBase>() {
            @Override
            public void onAdLoaded(FullScreenAdWrapBase interstitialAd, AdTraceInfo adsConfig, boolean auto) {
                Logger.debug("ToSdk", TAG, "onInterstitialAdLoaded", auto);
                if (listener != null) {
                    InterstitialAdPresenter interstitialAdWrapPresenter = new InterstitialAdPresenter(interstitialAd, listener);
                    listener.onInterstitialAdPrepared(interstitialAdWrapPresenter, adsConfig, auto);
                }
            }

            @Override
            public void onAdError(AdError2 error, AdTraceInfo adsConfig) {
                Logger.debug("ToSdk", TAG, "onError", error);
                if (listener != null) {
                    listener.onInterstitialAdLoadFailed(error, adsConfig);
                }
            }

            @Override
            public void onAdRequest(AdTraceInfo adsConfig) {
                if (listener != null) {
                    listener.onInterstitialAdLoaded(adsConfig);
                }
            }
        });
    }

    public String getAdSlotKey(String adPlacement) {
        return AdConfigHelper.getInstance().getTertiaryAdConfig(adPlacement);
    }

    public void loadNativeAd(Context context, AdInfo2 para, NativeAdListener listener) {
        loadNativeAdInternal(context, para, false, listener);
    }

    /**
     * Public even though a load variant and a preload variant wrap it. A null AdInfo2 returns with
     * no callback.
     */
    public void loadNativeAdInternal(Context context, AdInfo2 adInfo, boolean auto, final NativeAdListener listener) {
        if (adInfo == null) {
            return;
        }
        final String adPlacement = adInfo.getName();
        // AdInfo2's style becomes the render style and its colour the background colour.
        final AdRequestQueue para = new AdRequestQueue.Builder("11")
                .setAdSceneId(adPlacement)
                .setAdSceneDesc(adInfo.getText())
                .setAutoLoad(auto)
                .setRenderStyle(adInfo.getStyle())
                .setNativeRenderer(adInfo.getExtra())
                .setBgColor(adInfo.getColor())
                .setWidth(adInfo.getWidth())
                .setHeight(adInfo.getHeight()).build();

        // Uses AdManager.showAd. The request event is ignored, so native listeners hear only about
        // ready and error.
        AdManager.getInstance().showAd(context, para, new AdLoadListener<AbstractAdWrap>() {
            @Override public void onAdRequest(AdTraceInfo adsConfig) {}

            @Override public void onAdLoaded(AbstractAdWrap nativeAd, AdTraceInfo adsConfig, boolean autoLoad) {
                Logger.debug("ToSdk", TAG, "loadNativeAd", adPlacement);
                if (listener != null) {
                    NativeAdPresenter nativeAdPresenter = new NativeAdPresenter(nativeAd, listener);
                    // The raw AbstractAdWrap is wrapped in a NativeAdPresenter bound to the same
                    // listener before it is handed over.
                    listener.onAdReady(nativeAdPresenter, adsConfig, autoLoad);
                }
            }

            @Override
            public void onAdError(AdError2 error, AdTraceInfo adsConfig) {
                Logger.debug("ToSdk", TAG, "loadNativeAd", "onError", error.toString(), adPlacement);
                if(listener != null){
                    listener.onAdError(error);
                }
            }
        });
    }

    public void preloadInterstitialAd(Context context, AdInfo2 para) {
        Logger.debug("ToSdk", TAG, "preloadRewardVideoAd");
        // Rejects a null AdInfo2 before calling the internal method, which checks for null again.
        if (para == null) {
            return;
        }
        loadInterstitialAdInternal(context, para, true, null);
    }

    /**
     * 获取广告策略列表
     */
    public List<AdStrategy> getAdStrategyList(String adPlacement) {
        // Always returns a new list, never null. It is empty when no config list exists, and null
        // entries are skipped while order is kept, so [a, null, b] yields two strategies, for a
        // then b.
        List<AdStrategy> adStrategyList = new ArrayList<>();
        LinkedList<AdsConfig> adConfigList = AdConfigHelper.getInstance().getAdConfigList(adPlacement);
        if (adConfigList != null) {
            for (AdsConfig config : adConfigList) {
                if (config != null) {
                    AdStrategy adStrategy = new AdStrategy(config);
                    adStrategyList.add(adStrategy);
                }
            }
        }
        return adStrategyList;
    }

    public void preloadBannerAd(Context context, AdInfo2 para) {
        loadBannerAdInternal(context, para, true, null);
    }

    public void showExitSplashAd(Activity activity, SplashExitCallback callback) {
        // Both conditions must hold. Otherwise onAfterExit runs at once, so the caller's exit flow
        // continues without an ad.
        if (adEnabled && MachineUtils.isActivityValid(activity)) {
            ExitSplashActivity.launch(activity, callback);
        } else {
            Logger.debug("ToSdk", TAG, "\u9000\u51fa\u5e94\u8be5\u95ea\u5c4f\u5e7f\u544a\u5f00\u5173\u4e3a\u5173!");
            // A null callback is allowed, and the method then only logs.
            if (callback != null) {
                callback.onAfterExit();
            }
        }
    }

    public void loadBannerAd(Context context, AdInfo2 info, BannerEventStub listener) {
        loadBannerAdInternal(context, info, false, listener);
    }

    /**
     * Public like the native variant. A null AdInfo2 returns with no callback.
     */
    public void loadBannerAdInternal(final Context context, AdInfo2 adSource, boolean autoLoad,
            final BannerEventStub listener) {
        if (adSource == null) {
            return;
        }
        final String adPlacement = adSource.getName();
        // Banner requests set only width and height beyond the basics, unlike native requests.
        final AdRequestQueue para = new AdRequestQueue.Builder("12")
                .setAdSceneId(adPlacement)
                .setAdSceneDesc(adSource.getText())
                .setAutoLoad(autoLoad)
                .setWidth(adSource.getWidth())
                .setHeight(adSource.getHeight()).build();

        // Uses AdManager.requestAd and ignores the request event. Loaded goes to onBannerReplaced
        // with a BannerAd built from the request, the wrap and the listener, and error goes to
        // onBannerLoaded.
        AdManager.getInstance().requestAd(context, para, new AdLoadListener<BaseAdWrap>() {
            @Override public void onAdRequest(AdTraceInfo adsConfig) {}

            @Override
            public void onAdLoaded(BaseAdWrap bannerAdWrap, AdTraceInfo adsConfig,
                    boolean autoLoad) {
                if (listener != null) {
                    BannerAd bannerAd = new BannerAd(para, bannerAdWrap, listener);
                    listener.onBannerReplaced(bannerAd, adsConfig, autoLoad);
                }
            }

            @Override
            public void onAdError(AdError2 adError, AdTraceInfo adsConfig) {
                if (listener != null) {
                    listener.onBannerLoaded(adError, adsConfig);
                }
            }
        });
    }

    /**
     * Sets no autoLoad flag, width or height. A null AdInfo2 returns silently, and results go to
     * the SplashViewHandler rather than a listener.
     */
    public void loadDrawVideoAd(final Context context, AdInfo2 para,
            final SplashViewHandler handler) {
        if (para == null) {
            return;
        }
        final String adPlacement = para.getName();
        final AdRequestQueue adRequestQueue = new AdRequestQueue.Builder("15")
                .setAdSceneId(adPlacement)
                .setAdSceneDesc(para.getText()).build();

        AdManager.getInstance()
                .loadAdWithCallback(context, adRequestQueue, new AdLoadCallback() {

                    @Override
                    public void onAdLoaded(DrawAdWrapBase drawAd) {
                        Logger.debug("ToSdk", TAG, "loadDrawVideoAd", "onDrawVideoAdLoad",
                                adPlacement);
                        // The draw ad produces a View for the handler, so rendering is moved onto
                        // the main thread.
                        renderDrawVideoAdViewOnUIThread(context, drawAd, handler);
                    }

                    @Override
                    public void onAdFailed(AdError2 toAdError, AdTraceInfo adsConfig) {
                        Logger.debug("ToSdk", TAG, "loadDrawVideoAd", "toAdError", adPlacement);
                        if (handler != null) {
                            // Load failures and render failures both end in bindActivity, giving
                            // the handler a single error path.
                            handler.bindActivity(toAdError);
                        }
                    }
                });
    }

    private void renderDrawVideoAdViewOnUIThread(final Context context,
            final DrawAdWrapBase drawAd, final SplashViewHandler handler) {
        boolean isMainThread = ThreadUtils.isMainThread();
        Logger.debug("ToSdk", TAG, "renderDrawVideoAdViewOnUIThread", isMainThread);
        // On the main thread, rendering runs inline before this method returns.
        if (isMainThread) {
            renderDrawAd(context, drawAd, handler);
        } else {
            // From a background thread, a new main-looper Handler queues the render, so it runs
            // after this call has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    renderDrawAd(context, drawAd, handler);
                }
            });
        }
    }

    private void renderDrawAd(Context context, DrawAdWrapBase drawAd,
            final SplashViewHandler handler) {
        // Render success attaches the view and failure calls bindActivity. A click detaches the
        // clicked view, so the handler owns the view's lifecycle from here.
        drawAd.render(context, new DrawAdCallback() {
            @Override
            public void onRenderSuccess(View drawView) {
                if (handler != null) {
                    handler.attachSplashView(drawView);
                }
            }

            @Override
            public void onRenderFail(AdError2 adError) {
                if (handler != null) {
                    handler.bindActivity(adError);
                }
            }

            @Override
            public void onAdClicked(View view) {
                if (handler != null) {
                    handler.detachSplashView(view);
                }
            }
        });
    }
}
