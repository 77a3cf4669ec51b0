package app.splash.view;

import android.view.View;

import ad.info.AdError2;

/**
 * Receives a full-screen draw video ad from AdManagerImpl.loadDrawVideoAd.
 */
public interface SplashViewHandler {

    /** The ad could not be loaded or rendered. */
    void bindActivity(AdError2 error);

    /** The rendered ad view, to be put on screen. */
    void attachSplashView(View view);

    /** The ad was clicked; its view is to be taken off screen. */
    void detachSplashView(View view);
}
