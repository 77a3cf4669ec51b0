/*
 * Represents a full-screen ad with nothing to display: show() immediately reports a close, using a
 * request built from the source and scene description, and isFresh() always returns true.
 */
package com.to.adsdk.wrap.fullscreen;

import android.app.Activity;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.AdRequestFactory;

import app.interstitial.InterstitialAdListener;

public class DirectAdWrap extends FullScreenAdWrapBase {

    public DirectAdWrap(AdRequestQueue adRequest) {
        super(adRequest);
    }

    @Override
    public void show(Activity topActivity, InterstitialAdListener listener) {
        // Nothing to display, so the ad is reported as closed right away
        if (listener != null) {
            listener.onInterstitialAdClose(AdRequestFactory.buildRequest(getAdSource(), getAdSceneDesc()));
        }
    }

    @Override
    public boolean isFresh() {
        return true;
    }
}
