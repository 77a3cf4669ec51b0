/*
 * Base class whose banner callbacks all have empty bodies; BannerAd passes it to each wrap through
 * setEventStub, so a subclass overrides only the events it needs.
 */
package ads.banner;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public class BannerEventStub {
    public void onBannerLoaded(AdError2 error2, AdTraceInfo info) {}
    public void onBannerFailed(AdTraceInfo info) {}
    public void onBannerClicked(AdTraceInfo info) {}
    public void onBannerReplaced(BannerAd banner, AdTraceInfo info, boolean refresh) {}
    public void onBannerUpdated(AdError2 error2, AdTraceInfo info) {}
    public void onBannerClosed(AdTraceInfo info) {}

    /**
     * 广告曝光
     */
    public void onBannerExposed(AdTraceInfo info) {}
    /**
     * 广告展示
     */
    public void onBannerShow(AdTraceInfo info) {}
}
