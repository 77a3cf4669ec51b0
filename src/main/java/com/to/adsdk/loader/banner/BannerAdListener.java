/*
 * Receives banner events for a BannerAdLoader.LoadHandler and feeds them into that handler's
 * loader. interface__5 handles success and final__5 handles failure; the remaining callbacks are
 * left empty. Both handled paths read and write the loader's shared placementId and call its
 * reporting methods and its listener.
 */
package com.to.adsdk.loader.banner;

import com.anythink.banner.api.ATBannerView;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.wrap.banner.BaseAdWrap;
import app.ad.model.AdError2;
import app.ad.model.AdInfo2;

class BannerAdListener implements com.anythink.banner.api.final__2 {
     final BannerAdLoader.LoadHandler owner;
     final BaseAdWrap.ViewCallback listener;
     final ATBannerView banner;

    BannerAdListener(BannerAdLoader.LoadHandler owner, BaseAdWrap.ViewCallback listener, ATBannerView banner) {
        this.owner = owner;
        this.listener = listener;
        this.banner = banner;
    }

    @Override
    public void interface__5() {
        // On success placementId is set to the current dot tag before reporting, and it stays set
        // afterwards, unlike in the failure path.
        owner.loader.placementId = AdDotReporter.getDotTag();
        owner.loader.reportEvent("9000000038");
        owner.loader.reportLoadDuration();
        // Binding, onViewReady, the bannerView call and the loader listener's notifications all
        // happen only when the view callback is non-null.
        if (listener != null) {
            owner.loader.setBannerListener(owner.loader.listener, owner.holder);
            listener.onViewReady(banner);
            if (owner.loader.bannerView != null)
                owner.loader.bannerView.final__4();
            if (owner.loader.listener != null) {
                owner.loader.listener.onBannerReady(banner);
                // The ready banner is passed on as a cache load, with a null second argument.
                owner.loader.listener.onAdLoadedFromCache(owner.loader.buildResult(), null);
            }
        }
    }

    @Override
    public void final__5(AdError2 adError) {
        // the dot tag is swapped in only for the failure report and restored afterwards
        String tempPlacementId = owner.loader.placementId;
        owner.loader.placementId = AdDotReporter.getDotTag();
        owner.loader.reportFailEvent("9000000038");
        ad.info.AdError2 errorInfo = new ad.info.AdError2(adError);
        // The report uses the converted ad.info.AdError2, while the listener below receives the
        // platform's original error.
        owner.loader.reportError(errorInfo);
        owner.loader.placementId = tempPlacementId;
        if (owner.loader.listener != null)
            owner.loader.listener.onAdError(adError, owner.loader.buildResult());
    }

    @Override
    public void final__4(AdInfo2 adInfo) {

    }

    @Override
    public void synchronized__4(AdInfo2 adInfo) {

    }

    @Override
    public void interface__7(AdError2 adError) {

    }

    @Override
    public void interface__6(AdInfo2 adInfo) {

    }

    @Override
    public void switch__4(AdInfo2 adInfo) {

    }
}
