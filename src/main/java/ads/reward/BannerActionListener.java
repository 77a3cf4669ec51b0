/*
 * Callbacks for a banner being shown, refreshed with a possible error, and clicked.
 */
package ads.reward;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public interface BannerActionListener {
    void onBannerShow(AdTraceInfo adTraceInfo);
    void onBannerRefreshed(AdError2 error, AdTraceInfo adTraceInfo);
    void onBannerClicked(AdTraceInfo adTraceInfo);
}
