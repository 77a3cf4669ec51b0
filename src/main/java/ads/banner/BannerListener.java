/*
 * Callbacks for a banner becoming ready and for the result of a banner update.
 */
package ads.banner;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public interface BannerListener {
    void onBannerReady(BannerAd ad, AdTraceInfo adTraceInfo);
    void onBannerUpdate(AdError2 error, AdTraceInfo adTraceInfo);
}
