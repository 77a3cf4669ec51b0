package app.remoteconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.to.base.common.CryptoUtils;

public class TimedSwitch {
  public boolean enabled;
  public boolean repeatable;
  public int interval;

  public static TimedSwitch parse(String configData) {
    if (TextUtils.isEmpty(configData)) {
      return null;
    }

    try {
      JSONObject config = new JSONObject(configData);

      TimedSwitch result = new TimedSwitch();
      result.enabled = (config.optInt(CryptoUtils.shield("")) == 1);
      result.repeatable = (config.optInt(CryptoUtils.shield("")) == 1);
      result.interval = config.optInt(CryptoUtils.shield(""));
      return result;
    } catch (JSONException e) {
      return null;
    }
  }
}
