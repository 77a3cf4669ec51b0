package app.remoteconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedsConfig {

  public String baiduFeedsId;
  public String lockerNativeAdSceneId;

  public static FeedsConfig parse(String config) {
    FeedsConfig feedsConfig = null;
    if (TextUtils.isEmpty(config)) {
      return feedsConfig;
    }
    try {
      JSONObject jsonObject = new JSONObject(config);
      feedsConfig = new FeedsConfig();
      feedsConfig.baiduFeedsId = jsonObject.optString("baiduFeedsId");
      feedsConfig.lockerNativeAdSceneId = jsonObject.optString("lockerNativeAdSceneId");
    } catch (JSONException e) {
    }
    return feedsConfig;
  }
}
