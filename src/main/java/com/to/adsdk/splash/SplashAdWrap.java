/*
 * Base for the splash wrappers, adding show(activity, container) to ExpiringAdHolder, which
 * receives the request queue.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.render.base.ExpiringAdHolder;

public abstract class SplashAdWrap extends ExpiringAdHolder {

    public SplashAdWrap(AdRequestQueue request) {
        super(request);
    }

    public abstract void show(Activity activity, ViewGroup container);

}
