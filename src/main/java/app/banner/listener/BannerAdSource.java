package app.banner.listener;

import com.anythink.banner.api.ATBannerView;

import app.ad.model.AdContext;

/**
 * Base of a banner adapter inside the TopOn mediation layer: one network's banner, shown inside the
 * placement's ATBannerView.
 */
public abstract class BannerAdSource extends AdContext {

    /** The placement's view the banner goes into. */
    protected ATBannerView bannerView;

    public void setATBannerView(ATBannerView bannerView) {
        this.bannerView = bannerView;
    }
}
