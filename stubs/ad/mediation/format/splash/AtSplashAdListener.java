// Stand-in for the TopOn (AnyThink) mediation SDK splash listener (ATSplashAdListener), under the
// name and package the project uses for it. The SDK's error and ad-info types stand in the project
// as app.ad.model.AdError2 and AdInfo2.
package ad.mediation.format.splash;

import app.ad.model.AdError2;
import app.ad.model.AdInfo2;

public interface AtSplashAdListener {
    void onAdLoaded();

    void onNoAdError(AdError2 error);

    void onAdShow(AdInfo2 adInfo);

    void onAdClick(AdInfo2 adInfo);

    void onAdDismiss(AdInfo2 adInfo);
}
