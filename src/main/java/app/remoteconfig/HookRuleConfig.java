package app.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

public class HookRuleConfig {

    public boolean enabled;
    public int count;
    public int interval;

    public static HookRuleConfig fromJson(String json) {
        HookRuleConfig config = new HookRuleConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            config.enabled = jsonObject.optInt("switch") == 1;
            config.count = jsonObject.optInt("count");
            config.interval = jsonObject.optInt("interval");
        } catch (JSONException e) {

        }
        return config;
    }

}
