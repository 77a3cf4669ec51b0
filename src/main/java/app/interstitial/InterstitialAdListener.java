/*
 * Callbacks for an interstitial that is being shown (shown, clicked, video start, video error,
 * video end and close), each carrying the ad's trace info.
 */
package app.interstitial;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public interface InterstitialAdListener {

    void onInterstitialAdShow(AdTraceInfo info);

    void onInterstitialAdClicked(AdTraceInfo info);

    void onInterstitialAdVideoStart(AdTraceInfo info);

    void onInterstitialAdVideoError(AdTraceInfo info, AdError2 error);

    void onInterstitialAdClose(AdTraceInfo info);

    void onInterstitialAdVideoEnd(AdTraceInfo info);
}
