/*
 * Shows a splash ad by adding a SplashAdView to a caller's container once the loader base reports
 * ready.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.basead.listener.AdInteractionListener;
import com.anythink.basead.ui.SplashAdView;
import com.anythink.core.common.base.ThreadManager;
import com.anythink.core.common.config.AdRequestInfo;

/**
 * Splash ad provider.
 */
public final class SplashAdProvider extends AdLoaderBase {

    AdInteractionListener splashListener;

    public SplashAdProvider(Context context, int statisFormat, AdRequestInfo adRequestInfo) {
        super(context, statisFormat, adRequestInfo);
    }

    /**
     * Put splash ad into the container view.
     */
    public void showIn(final ViewGroup container) {
        // If the ad is not ready, nothing is added and no callback is made. Otherwise the view is
        // built and added on the main thread, reading splashListener when the task runs.
        if (super.isReady()) {
            ThreadManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    container.addView(new SplashAdView(container.getContext(), adInfo, adData, splashListener));
                }
            });
        }
    }

    /**
     * Set splash ad interaction listener.
     */
    public void setSplashListener(AdInteractionListener listener) {
        splashListener = listener;
    }

    @Override
    public void reset() {
        // Drops the listener, so views shown afterwards get a null listener.
        splashListener = null;
    }


}
