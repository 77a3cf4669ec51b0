package app.ad.model;

import android.content.Context;

import com.anythink.core.common.final_.do_;
import com.to.base.common.Logger;

/**
 * Entry of the TopOn mediation SDK: starts it with the app id and key, holds the privacy consent
 * and the debug switch, and writes its API log (which placement called what, with which result)
 * while debugging.
 */
public class AdStatsReporter {

    private static final String TAG = "ATSDK";

    private static boolean debugMode;
    private static boolean agreed;
    private static Context application;

    private AdStatsReporter() {
    }

    public static void init(Context context, String appId, String appKey) {
        do_.strictfp__2().init(context, appId, appKey);
    }

    public static String getSdkVersion() {
        return do_.strictfp__2().getSdkVersion();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * The application whose integration is checked while debugging.
     */
    public static void setApplication(Context context) {
        application = context == null ? null : context.getApplicationContext();
        if (debugMode) {
            Logger.debug(TAG, "setApplication", application);
        }
    }

    /**
     * Whether the user agreed to the privacy statement.
     */
    public static void setAgreed(boolean agree) {
        agreed = agree;
    }

    /**
     * One line of the API log, written only in debug mode.
     */
    public static void report(String placementId, String format, String action, String result, String extra) {
        if (debugMode) {
            Logger.debug(TAG, placementId, format, action, result, extra);
        }
    }
}
