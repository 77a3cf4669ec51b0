/*
 * Load-phase callbacks: failure with an error, loaded, and prepared with a presenter that can then
 * show the ad.
 */
package app.interstitial;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public interface InterstitialLoadCallback {

    void onLoadFailed(AdError2 error, AdTraceInfo adTraceInfo);


    void onLoaded(AdTraceInfo adTraceInfo);

    void onPrepared(InterstitialAdPresenter presenter, AdTraceInfo adTraceInfo);
}
