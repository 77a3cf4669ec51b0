/*
 * Receives interstitial load, show, click, close and video-end events, each show-side event
 * carrying an AdInfo2.
 */
package app.interstitial.callback;

import app.ad.model.AdError2;
import app.ad.model.AdInfo2;

public interface AdCallback {
    void onAdShown(AdInfo2 info);
    void onAdLoadFailed(AdError2 err);
    void onAdClosed(AdInfo2 info);
    void onAdShowFailed(AdError2 err);
    void onAdLoaded();
    void onAdClicked(AdInfo2 info);
    void onAdShowStart(AdInfo2 info);
    void onAdVideoEnd(AdInfo2 info);
}
