package app.remoteconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduConfig {

    public BaiduSwitch switchState;

    public static BaiduConfig parse(String config) {
        BaiduConfig baiduConfig = null;
        if (TextUtils.isEmpty(config)) {
            return baiduConfig;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            baiduConfig = new BaiduConfig();
            JSONObject gameSwitchJson = jsonObject.optJSONObject("baidu");
            baiduConfig.switchState = BaiduSwitch.parse(gameSwitchJson);
        } catch (JSONException e) {
        }
        return baiduConfig;
    }

    public static class BaiduSwitch {

        public boolean enabled;

        private static BaiduSwitch parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            BaiduSwitch baiduSwitch = new BaiduSwitch();
            baiduSwitch.enabled = json.optInt("isSwitchOn") == 1;
            return baiduSwitch;
        }

    }
}
