package app.interstitial.base;

import android.app.Activity;

import app.ad.model.AdContext;

/**
 * Abstract base class for all interstitial ads.
 */
public abstract class AbstractInterstitial extends AdContext {
    /**
     * Set by internalShow before show runs, and nulled by clearImpressionListener. It is null
     * before the first show.
     */
    public InterstitialListener listener;

    /**
     * Show the interstitial ad.
     * Concrete implementations handle platform-specific presentation.
     */
    public abstract void show(Activity activity);

    public void clearImpressionListener() {
        listener = null;
    }

    /**
     * Internal show method. Stores the listener for later callback dispatch,
     * then calls {@link #show(Activity)}.
     */
    public final void internalShow(Activity activity, InterstitialListener listener) {
        // The listener is stored first so that events raised inside show reach it.
        this.listener = listener;
        show(activity);
    }
}
