/*
 * No-op implementation of every InterstitialAdListener callback plus load-failed, loaded and
 * prepared hooks, so a caller can subclass it and override only the events it needs;
 * InterstitialAdPresenter holds its listener as this type.
 */
package app.interstitial;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public class EmptyInterstitialAdListener implements InterstitialAdListener {

    @Override
    public void onInterstitialAdShow(AdTraceInfo info) {
    }

    public void  onInterstitialAdLoadFailed(AdError2 error, AdTraceInfo info) {
    }

    public void onInterstitialAdLoaded(AdTraceInfo info) {
    }

    public void onInterstitialAdPrepared(InterstitialAdPresenter presenter, AdTraceInfo info, boolean isCache) {
    }


    @Override
    public void onInterstitialAdClicked(AdTraceInfo info) {
    }

    @Override
    public void onInterstitialAdVideoError(AdTraceInfo info, AdError2 error) {
    }

    @Override
    public void onInterstitialAdVideoStart(AdTraceInfo info) {
    }

    @Override
    public void onInterstitialAdVideoEnd(AdTraceInfo info) {
    }

    @Override
    public void onInterstitialAdClose(AdTraceInfo info) {
    }
}
