/*
 * Forwards network callbacks for one banner view to a load callback and a wrap, on behalf of a
 * BannerAdLoader. It handles success, failure and wrap-bound events the same way as the anonymous
 * listener in BannerAdLoader, and adds reporting on auto-refresh. That reporting reads and writes
 * the loader's package-private placementId field, so this class has to stay in the same package as
 * the loader.
 */
package com.to.adsdk.loader.banner;

import com.anythink.banner.api.ATBannerView;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.wrap.banner.ATBannerWrap;
import com.to.base.common.Logger;

import app.ad.model.AdInfo2;
import app.ad.model.AdError2;
import ad.info.AdTraceInfo;

/**
 * Banner 广告监听
 *
 */
class BannerListener implements com.anythink.banner.api.ATBannerListener {
    /**
     * All four references are fixed at construction. callback may be null, but loader and
     * bannerWrap are used without checks and must be non-null.
     */
    final BannerAdLoader loader;
    final ATBannerView bannerView;
    final AdLoadListener callback;
    final ATBannerWrap bannerWrap;

    BannerListener(BannerAdLoader loader, ATBannerView bannerView,
                   AdLoadListener callback, ATBannerWrap bannerWrap) {
        this.loader = loader;
        this.bannerView = bannerView;
        this.callback = callback;
        this.bannerWrap = bannerWrap;
    }

    @Override
    public void onBannerFailed(AdError2 adError) {
        Logger.info("ToSdk", "ToATNativeAdLoader", "onBannerFailed", loader.getAdId(), adError.getMessage());
        if (this.callback != null) {
            this.callback.onAdError(new ad.info.AdError2(adError), loader.buildResult());
        }
    }

    @Override
    public void onBannerLoaded() {
        Logger.info("ToSdk", "ToATNativeAdLoader", "onBannerLoaded", loader.getAdId());
        AdTraceInfo result = loader.buildResult();
        // While the loader is preloading, this object detaches itself after the first success, so
        // no later events from the view reach it.
        if (loader.isPreload()) {
            bannerView.setBannerAdListener(null);
        }
        if (this.callback != null) {
            this.callback.onAdLoaded(this.bannerWrap, result, false);
        }
    }

    @Override
    public void onBannerClose(AdInfo2 adInfo) {
        Logger.info("ToSdk", "ToATNativeAdLoader", "onBannerClose", loader.getAdId());
        this.bannerWrap.notifyClosed(loader.buildResultWithListener(adInfo), adInfo);
    }

    @Override
    public void onBannerClicked(AdInfo2 adInfo) {
        Logger.info("ToSdk", "ToATNativeAdLoader", "onBannerClicked", loader.getAdId());
        AdTraceInfo result = loader.buildResultWithListener(adInfo);
        this.bannerWrap.notifyFailed(result, adInfo);
    }

    @Override
    public void onBannerShow(AdInfo2 adInfo) {
        Logger.info("ToSdk", "ToATNativeAdLoader", "onBannerShow", loader.getAdId());
        AdTraceInfo result = loader.buildResultWithListener(adInfo);
        this.bannerWrap.notifyClicked(result, adInfo);
    }

    @Override
    public void onBannerAutoRefreshed(AdInfo2 adInfo) {
        Logger.info(
                "ToSdk", "ToATNativeAdLoader",
                "onBannerAutoRefreshed", loader.getAdId(), bannerView.getWidth(),
                bannerView.getHeight());
        // The dot tag replaces placementId before the duration is reported and the wrap is
        // notified, and it stays in place afterwards. The failure path below puts the old value
        // back.
        loader.placementId = AdDotReporter.getDotTag();
        loader.reportLoadDuration();
        this.bannerWrap.notifyBannerReady(loader.buildResultWithListener(adInfo), adInfo);
    }

    @Override
    public void onBannerAutoRefreshFail(AdError2 adError) {
        Logger.info(
                "ToSdk", "ToATNativeAdLoader",
                "onBannerAutoRefreshFail", loader.getAdId(), adError.getMessage());
        // Saves placementId, sets the dot tag only for the two reports, then restores it. Code
        // reading placementId afterwards, including buildResult below, sees the saved value.
        String placementId = loader.placementId;
        loader.placementId = AdDotReporter.getDotTag();
        loader.reportErrorCode("9000000038");
        // The network error is converted to the SDK's AdError2 type before it is reported.
        loader.reportError(new ad.info.AdError2(adError));
        loader.placementId = placementId;
        this.bannerWrap.notifyUpdated(adError, loader.buildResult());
    }
}
