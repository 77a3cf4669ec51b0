package app.ad.splashad.adapter.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.model.AdContext;

/**
 * Base of a network's splash adapter in the TopOn mediation layer, as AbstractInterstitial is for
 * interstitials: the show is told the listener that receives the ad's events.
 */
public abstract class SplashAdapter extends AdContext {
    /**
     * Set by internalShow before show runs, and nulled by cleanImpressionListener.
     */
    public SplashEventListener listener;
    /** Time the network may take to fetch the ad, in ms. */
    protected int fetchAdTimeout;

    /**
     * Shows the loaded ad in the container.
     */
    public abstract void show(Activity activity, ViewGroup container);

    public void setFetchAdTimeout(int fetchAdTimeout) {
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public void cleanImpressionListener() {
        listener = null;
    }

    /**
     * Stores the listener, so that events raised inside show reach it, then shows.
     */
    public final void internalShow(Activity activity, ViewGroup container, SplashEventListener listener) {
        this.listener = listener;
        show(activity, container);
    }
}
