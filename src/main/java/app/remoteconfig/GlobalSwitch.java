package app.remoteconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局开关<br>
 * json格式：{"switch_all": 1}
 */
public class GlobalSwitch {
  public boolean enabled;

  public static GlobalSwitch parse(String configData) {
    if (TextUtils.isEmpty(configData)) {
      return null;
    }

    try {
      JSONObject config = new JSONObject(configData);

      GlobalSwitch result = new GlobalSwitch();
      result.enabled = (config.optInt("switch_all") == 1);
      return result;
    } catch (JSONException e) {
      return null;
    }
  }
}
