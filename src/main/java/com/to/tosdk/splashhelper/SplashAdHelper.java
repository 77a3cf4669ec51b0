package com.to.tosdk.splashhelper;

import android.app.Application;

/**
 * Starts the SDK's splash-ad state (SdkInitializer runs it when SdkConfig2.autoInitAds is on).
 */
public final class SplashAdHelper {

    private static Application application;

    private SplashAdHelper() {
    }

    public static synchronized void init(Application app) {
        application = app;
        SplashUtils.sessionStarted = true;
    }
}
