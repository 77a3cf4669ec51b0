package app.remoteconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.to.base.common.CryptoUtils;

/**
 * 开关配置
 */
public class SingleSwitch {
  public boolean enabled;

  public static SingleSwitch parse(String configData) {
    if (TextUtils.isEmpty(configData)) {
      return null;
    }

    try {
      JSONObject config = new JSONObject(configData);

      SingleSwitch result = new SingleSwitch();
      result.enabled = (config.optInt(CryptoUtils.shield("")) == 1);
      return result;
    } catch (JSONException e) {
      return null;
    }
  }
}
