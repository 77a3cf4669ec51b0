/*
 * Base for full-screen ad wrappers: keeps the request queue through ExpiringAdHolder and requires
 * subclasses to show the ad in an activity, reporting to an InterstitialAdListener.
 */
package com.to.adsdk.wrap.fullscreen;

import android.app.Activity;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.render.base.ExpiringAdHolder;

import app.interstitial.InterstitialAdListener;

public abstract class FullScreenAdWrapBase extends ExpiringAdHolder {

    public interface FullScreenCallback {
        void onAdShow();
        void onAdClose();
    }

    public FullScreenAdWrapBase(AdRequestQueue ad2) {
        super(ad2);
    }

    public abstract void show(Activity activity,final InterstitialAdListener listener);

}
