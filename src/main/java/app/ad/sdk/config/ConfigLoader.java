package app.ad.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import app.ad.config.PrivacyPolicyConfig;
import app.util.PrefsStore;

/**
 * Reads the stored TopOn setting of an app id: {@code ConfigLoader.load(context).withAppId(id).fetch()}.
 * The settings are kept as JSON in the preference file {@link #PREFS}, one entry per app id.
 */
public final class ConfigLoader {

    public static final String PREFS = "anythink_app_setting";

    private final Context context;
    private String appId;

    private ConfigLoader(Context context) {
        this.context = context;
    }

    public static ConfigLoader load(Context context) {
        return new ConfigLoader(context);
    }

    public ConfigLoader withAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * The stored setting, or null when there is none for the app id (or no context or app id).
     */
    public PrivacyPolicyConfig fetch() {
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        String json = PrefsStore.getString(context, PREFS, appId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return PrivacyPolicyConfig.fromJson(json);
    }
}
