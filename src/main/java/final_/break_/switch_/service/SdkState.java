/*
 * Holds process-wide SDK values in static fields: the config and app id from init, the WeChat
 * values AdConfigFetcher writes into configUrl and configVersion, and a first-initialization time
 * persisted in preferences.
 */
package final_.break_.switch_.service;

import com.to.base.common.PrefsHelper;
import com.to.tosdk.SdkConfig2;

public class SdkState {

    private static String appIdentifier;
    private static SdkConfig2 config;
    private static long firstInitTime = 0L;
    public static String deviceToken;
    public static String configUrl;
    public static String configVersion;


    /**
     * 应用首次初始化时间
     */
    public static long getFirstInitTime() {
        return firstInitTime;
    }

    public static void init(SdkConfig2 config) {

        SdkState.config = config;
        appIdentifier = config.appId;

        // 应用首次初始化时间
        firstInitTime = PrefsHelper.getInstance("sp_name_sdk")
            .getLong("sp_key_first_init_time");
        // Only a run with no positive stored value records and saves the current time.
        if (firstInitTime <= 0) {
            firstInitTime = System.currentTimeMillis();
            PrefsHelper.getInstance("sp_name_sdk")
                .putLong("sp_key_first_init_time", firstInitTime);
        }
    }

    public static boolean isNewInstall() {
        // True within 86,400,000 ms (24 hours) of first init; before init it compares against 0
        // and is false.
        return System.currentTimeMillis() - firstInitTime < 86400000L;
    }

    public static String getAppIdentifier() {
        return appIdentifier;
    }
}
