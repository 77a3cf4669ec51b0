package app.ad.config;

import org.json.JSONObject;

/**
 * The TopOn setting of one app id: the address of its privacy-policy page and the address that
 * tracking requests go to. Either is empty when the setting names none; callers then use their
 * defaults.
 */
public class PrivacyPolicyConfig {

    static final String KEY_POLICY_URL = "policy_url";
    static final String KEY_TRACKING_URL = "tk_address";

    private final String policyUrl;
    private final String trackingUrl;

    PrivacyPolicyConfig(JSONObject json) {
        policyUrl = json.optString(KEY_POLICY_URL, "");
        trackingUrl = json.optString(KEY_TRACKING_URL, "");
    }

    /**
     * The setting in a JSON text, or null when the text isn't a JSON object.
     */
    public static PrivacyPolicyConfig fromJson(String text) {
        try {
            return new PrivacyPolicyConfig(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }
}
