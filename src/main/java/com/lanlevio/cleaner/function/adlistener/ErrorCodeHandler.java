package com.lanlevio.cleaner.function.adlistener;

import com.to.base.common.Logger;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import app.interstitial.EmptyInterstitialAdListener;
import app.interstitial.InterstitialAdPresenter;

/**
 * Interstitial listener for a screen that loads an ad and shows it later: the load events come in
 * under short names (loaded, prepared, failed, closed), and a failed load is logged with its code.
 * The screen overrides the ones it needs.
 */
public class ErrorCodeHandler extends EmptyInterstitialAdListener {

    private static final String TAG = "ErrorCodeHandler";

    public void onAdLoaded(AdTraceInfo adTraceInfo) {
    }

    public void onAdPrepared(InterstitialAdPresenter presenter, AdTraceInfo adTraceInfo, boolean preloaded) {
    }

    public void onAdFailed(AdError2 failure, AdTraceInfo adTraceInfo) {
    }

    public void onAdClosed(AdTraceInfo adTraceInfo) {
    }

    @Override
    public final void onInterstitialAdLoaded(AdTraceInfo info) {
        onAdLoaded(info);
    }

    @Override
    public final void onInterstitialAdPrepared(InterstitialAdPresenter presenter, AdTraceInfo info, boolean isCache) {
        onAdPrepared(presenter, info, isCache);
    }

    @Override
    public final void onInterstitialAdLoadFailed(AdError2 error, AdTraceInfo info) {
        if (error != null) {
            Logger.info(TAG, "load failed", error.getErrorCode(), error.getMessage());
        }
        onAdFailed(error, info);
    }

    @Override
    public final void onInterstitialAdClose(AdTraceInfo info) {
        onAdClosed(info);
    }
}
