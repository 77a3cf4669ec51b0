package app.remoteconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.to.base.common.CryptoUtils;

public class GuideSwitch {
  public static final int TYPE_ONE = 1;
  public static final int TYPE_TWO = 2;
  public boolean enabled;

  public int type;


  public boolean isTypeTwo() {
    return TYPE_TWO == type;
  }

  public boolean isTypeOne() {
    return TYPE_ONE == type;
  }

  public static GuideSwitch parse(String configData) {
    if (TextUtils.isEmpty(configData)) {
      return null;
    }

    try {
      JSONObject config = new JSONObject(configData);

      GuideSwitch result = new GuideSwitch();
      result.enabled = (config.optInt(CryptoUtils.shield("")) == 1);
      result.type = config.optInt(CryptoUtils.shield(""), 1);
      return result;
    } catch (JSONException e) {
      return null;
    }
  }
}
