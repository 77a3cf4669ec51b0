/*
 * Loads a banner ad through an ATBannerView, or reuses a cached ATBannerWrap, and routes the
 * view's callbacks to a load listener and to the wrap. requestAd builds a fresh view and wrap,
 * sizes the view from the request, attaches a listener and only then calls loadAd, so load
 * callbacks find a listener in place. After that it reports the request to the listener.
 * onCacheHit requests nothing and only reattaches callbacks to the cached wrap's view. Load
 * results from that view then have no listener to reach, while close, click, show and refresh
 * events still go to the wrap.
 */
package com.to.adsdk.loader.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.wrap.banner.ATBannerWrap;
import com.to.adsdk.wrap.banner.BaseAdWrap;
import com.to.base.common.Logger;

import app.ad.model.AdInfo2;
import app.ad.model.AdError2;
import ad.info.AdTraceInfo;

/**
 * Banner 广告加载器
 *
 */
public class BannerAdLoader extends AbstractFormatLoader<ATBannerWrap> {

    private static final String TAG = "ToATBannerAdLoader";
    /** 广告视图 */
    private ATBannerView bannerView;
    // 自动刷新时由 BannerListener 临时替换
    String placementId;
    /** Banner 包装对象 */
    private ATBannerWrap bannerAd;

    /**
     * Only passes its arguments to the base class; the view and wrap fields stay null until
     * requestAd runs.
     */
    public BannerAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener<ATBannerWrap> adListener) {
        super(context, adRequest, adListener);
    }

    /**
     * Passing null as the listener means onBannerLoaded and onBannerFailed on this view report to
     * no one, while wrap-bound events keep working; this also restores callbacks that a preload
     * load detached.
     */
    @Override
    protected void onCacheHit(ATBannerWrap cached) {
        final String tag = "onAdLoadedFromCache";
        Logger.info("ToSdk", TAG, tag, getAdId());
        // 注册监听
        setBannerListener(cached, null);
    }
    /**
     * Each call replaces the bannerView and bannerAd fields with new objects. A null listener
     * skips onAdRequest and the load callbacks, but the ad still loads.
     */
    @Override
    protected void requestAd(AdLoadListener listener) {
        bannerView = new ATBannerView(context);
        bannerAd = new ATBannerWrap(context, bannerView, adRequest);

        // 配置广告视图属性
        configureBannerView(bannerView);
        // 注册监听
        setBannerListener(bannerAd, listener);
        // 加载广告
        bannerView.loadAd();
        if (listener != null) {
            listener.onAdRequest(buildResult());
        }
    }

    /**
     * Delegates directly to AdManager.requestAd with the same three arguments.
     */
    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener adListener) {
        AdManager.getInstance().requestAd(context, adRequest, adListener);
    }


    /**
     * 配置广告视图属性
     *
     * @param bannerView 广告视图
     */
    private void configureBannerView(ATBannerView bannerView) {
        // 配置高度和宽度
        int maxHeight = adRequest.getHeight();
        // getHeight() supplies the height, and zero or any negative value falls back to
        // WRAP_CONTENT. For example, 0 becomes WRAP_CONTENT and 150 stays 150.
        if (maxHeight <= 0) {
            maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The width comes from getWidth() unchanged, with no fallback. It must already be a
        // pixel size or a LayoutParams constant.
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(adRequest.getWidth(), maxHeight));
        // 配置广告位 ID
        bannerView.setPlacementId(getAdId());
    }

    /**
     * 设置 Banner 广告监听
     *
     * @param bannerWrap Banner 广告包装对象
     * @param listener   广告加载监听
     */
    private void setBannerListener(ATBannerWrap bannerWrap,
                                   AdLoadListener listener) {
        // A null wrap leaves every view untouched.
        if (bannerWrap == null) {
            return;
        }
        // This local shadows the bannerView field, so every callback below acts on the view the
        // given wrap was built with, which for a cached wrap is not the field's view.
        ATBannerView bannerView = bannerWrap.getView();
        bannerView.setBannerAdListener(new com.anythink.banner.api.ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                final String tag = "onBannerLoaded";
                Logger.info("ToSdk", TAG, tag, getAdId());
                AdTraceInfo result = buildResult();
                // When preloading, the listener removes itself after the first successful load.
                // Later show, click, close and refresh events from this view then go nowhere until
                // a listener is set again, as onCacheHit does.
                if (isPreload()) {
                    bannerView.setBannerAdListener(null);
                }
                if (listener != null) {
                    listener.onAdLoaded(bannerWrap, result, false);
                }
            }

            @Override
            public void onBannerFailed(AdError2 adError) {
                final String tag = "onBannerFailed";
                Logger.info("ToSdk", TAG, tag, getAdId(), adError.getMessage());
                if (listener != null) {
                    // The network's error is converted to the SDK's own AdError2 type before it
                    // reaches the listener.
                    listener.onAdError(new ad.info.AdError2(adError), buildResult());
                }
            }

            @Override
            public void onBannerClose(AdInfo2 adInfo) {
                final String tag = "onBannerClose";
                Logger.info("ToSdk", TAG, tag, getAdId());
                // Wrap-bound events like this one do not check listener, so they still fire when
                // it is null, as after a cache hit.
                bannerWrap.notifyClosed(buildResultWithListener(adInfo), adInfo);
            }

            @Override
            public void onBannerClicked(AdInfo2 adInfo) {
                final String tag = "onBannerClicked";
                Logger.info("ToSdk", TAG, tag, getAdId());
                AdTraceInfo result = buildResultWithListener(adInfo);
                bannerWrap.notifyFailed(result, adInfo);
            }

            @Override
            public void onBannerShow(AdInfo2 adInfo) {
                final String tag = "onBannerShow";
                Logger.info("ToSdk", TAG, tag, getAdId());
                AdTraceInfo result = buildResultWithListener(adInfo);
                bannerWrap.notifyClicked(result, adInfo);
            }

            @Override
            public void onBannerAutoRefreshed(AdInfo2 adInfo) {
                final String tag = "onBannerAutoRefreshed";
                // The view's current pixel width and height are logged with each refresh.
                Logger.info("ToSdk", TAG, tag, getAdId(), bannerView.getWidth(),
                        bannerView.getHeight());
                bannerWrap.notifyBannerReady(buildResultWithListener(adInfo), adInfo);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError2 adError) {
                final String tag = "onBannerAutoRefreshFail";
                Logger.info("ToSdk", TAG, tag, getAdId(), adError.getMessage());
                // Only buildResult is used here because a failed refresh supplies an error and no
                // AdInfo2.
                bannerWrap.notifyUpdated(adError, buildResult());
            }
        });
    }

    /**
     * Callback type with one method that receives a BaseAdWrap.ViewCallback.
     */
    public interface LoadCallback {
        void onViewReady(final BaseAdWrap.ViewCallback callback);
    }
}
