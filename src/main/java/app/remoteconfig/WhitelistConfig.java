package app.remoteconfig;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.to.base.common.CryptoUtils;

public class WhitelistConfig {
  public List<String> whitelist;
  public String message;
  public String detail;
  public boolean enabled;
  public boolean showOnce;
  public boolean forced;

  public static WhitelistConfig parse(String configData) {
    if (TextUtils.isEmpty(configData)) {
      return null;
    }

    try {
      JSONObject config = new JSONObject(configData);

      WhitelistConfig result = new WhitelistConfig();
      String list = config.optString(CryptoUtils.shield(""));
      if (!TextUtils.isEmpty(list)) {
        result.whitelist = Arrays.asList(list.split(""));
      }
      result.message = config.optString(CryptoUtils.shield(""));
      result.detail = config.optString(CryptoUtils.shield(""));
      result.enabled = (config.optInt(CryptoUtils.shield("")) == 1);
      result.showOnce = (config.optInt(CryptoUtils.shield("")) == 1);
      result.forced = (config.optInt(CryptoUtils.shield("")) == 1);
      return result;
    } catch (JSONException e) {
      return null;
    }
  }

  public boolean isBlocked(String code) {
    if (whitelist != null) {
      return !whitelist.contains(code);
    }

    return false;
  }
}
