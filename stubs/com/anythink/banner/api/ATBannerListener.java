// Stand-in for the TopOn (AnyThink) mediation SDK interface com.anythink.banner.api.ATBannerListener.
// The SDK's error and ad-info types stand in the project as app.ad.model.AdError2 and AdInfo2.
package com.anythink.banner.api;

import app.ad.model.AdError2;
import app.ad.model.AdInfo2;

public interface ATBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError2 error);

    void onBannerClicked(AdInfo2 adInfo);

    void onBannerShow(AdInfo2 adInfo);

    void onBannerClose(AdInfo2 adInfo);

    void onBannerAutoRefreshed(AdInfo2 adInfo);

    void onBannerAutoRefreshFail(AdError2 error);
}
