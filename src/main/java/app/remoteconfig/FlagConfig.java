package app.remoteconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.to.base.common.CryptoUtils;

public class FlagConfig {
  public boolean enabled;
  public boolean promptOnce;

  public static FlagConfig parse(String configData) {
    if (TextUtils.isEmpty(configData)) {
      return null;
    }

    FlagConfig flagConfig = new FlagConfig();
    try {
      JSONObject config = new JSONObject(configData);
      flagConfig.enabled = (config.optInt(CryptoUtils.shield("")) == 1);
      flagConfig.promptOnce = (config.optInt(CryptoUtils.shield("")) == 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return flagConfig;
  }
}
