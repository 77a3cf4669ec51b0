package com.to.tosdk.splashhelper;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.TimedSwitch;

/**
 * Splash-ad state of the SDK. SdkInitializer refreshes it when the remote config arrives,
 * releases the wait for that config on either outcome, and resets the foreground session once no
 * activity is left started.
 */
public final class SplashUtils {

    /** True until the first remote config answer (or failure) is in. */
    private static boolean waitingForConfig = true;
    /** Splash settings as last read from the remote config. */
    private static int timeoutMillis;
    private static boolean doubleSplashOn;
    private static TimedSwitch doubleSplashConfig;
    /** Set by SplashAdHelper when the SDK starts; cleared when the app leaves the foreground. */
    static boolean sessionStarted;

    private SplashUtils() {
    }

    /**
     * Reads the splash settings again from the remote config.
     */
    public static synchronized void refresh() {
        timeoutMillis = RemoteConfig.getSplashTimeoutMillis();
        doubleSplashOn = RemoteConfig.isDoubleSplashOn();
        doubleSplashConfig = RemoteConfig.getDoubleSplashConfig();
    }

    /**
     * Ends the wait for the remote config, whatever its outcome.
     */
    public static synchronized void release() {
        waitingForConfig = false;
    }

    /**
     * The app has no started activity any more: the next start is a new foreground session.
     */
    public static synchronized void reset() {
        sessionStarted = false;
    }
}
