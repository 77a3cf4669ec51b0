package app.remoteconfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.to.base.common.CryptoUtils;

public class GuideBundle {
  public boolean enabled;
  public int count;
  public int interval;
  public boolean closable;
  public boolean persistent;
  public boolean cancelable;
  public GuideSpec homeGuide;
  public GuideSpec chargeGuide;
  public GuideSpec bonusGuide;
  public GuideSpec unlockGuide;
  public GuideSpec exitGuide;
  public GuideSpec bannerGuide;
  public GuideSpec rewardGuide;
  public GuideSpec networkGuide;
  public GuideSpec tipGuide;

  public static class GuideSpec {
    public boolean enabled;
    public String[] titles;
    public String[] descriptions;
    public String[] contents;
    public String[] buttons;
    public int priority;
    public int order;
  }

  public static GuideBundle parse(String config) {
    GuideBundle result = new GuideBundle();

    try {
      JSONObject input = new JSONObject(config);
      result.enabled = (input.optInt(CryptoUtils.shield("")) == 1);
      result.count = input.optInt(CryptoUtils.shield(""));
      result.interval = input.optInt(CryptoUtils.shield(""));
      result.closable = input.optInt(CryptoUtils.shield(""), 1) == 1;
      result.persistent = input.optInt(CryptoUtils.shield(""), 1) == 1;
      result.cancelable = input.optInt(CryptoUtils.shield(""), 1) == 1;

      result.homeGuide = parseGuide(new JSONObject(input.optString(CryptoUtils.shield(""))));
      result.unlockGuide = parseGuide(new JSONObject(input.optString(CryptoUtils.shield(""))));
      result.networkGuide = parseGuide(new JSONObject(input.optString(CryptoUtils.shield(""))));
      result.chargeGuide = parseGuide(new JSONObject(input.optString(CryptoUtils.shield(""))));
      result.bannerGuide = parseGuide(new JSONObject(input.optString(CryptoUtils.shield(""))));
      result.exitGuide = parseGuide(new JSONObject(input.optString(CryptoUtils.shield(""))));
      result.rewardGuide = parseGuide(new JSONObject(input.optString(CryptoUtils.shield(""))));
      result.tipGuide = parseGuide(new JSONObject(input.optString(CryptoUtils.shield(""))));
      result.bonusGuide = parseGuide(new JSONObject(input.optString(CryptoUtils.shield(""))));
    } catch (Exception e) {
    }

    return result;
  }

  private static GuideSpec parseGuide(JSONObject input) throws JSONException {
    GuideSpec result = new GuideSpec();
    result.enabled = (input.optInt(CryptoUtils.shield("")) == 1);

    JSONArray array = input.optJSONArray(CryptoUtils.shield(""));
    if (array != null) {
      result.titles = new String[array.length()];
      for (int i = 0; i < array.length(); i++) {
        result.titles[i] = array.getString(i);
      }
    }

    array = input.optJSONArray(CryptoUtils.shield(""));
    if (array != null) {
      result.descriptions = new String[array.length()];
      for (int i = 0; i < array.length(); i++) {
        result.descriptions[i] = array.getString(i);
      }
    }

    array = input.optJSONArray(CryptoUtils.shield(""));
    if (array != null) {
      result.contents = new String[array.length()];
      for (int i = 0; i < array.length(); i++) {
        result.contents[i] = array.getString(i);
      }
    }

    array = input.optJSONArray(CryptoUtils.shield(""));
    if (array != null) {
      result.buttons = new String[array.length()];
      for (int i = 0; i < array.length(); i++) {
        result.buttons[i] = array.getString(i);
      }
    }

    result.priority = input.optInt(CryptoUtils.shield(""));
    result.order = input.optInt(CryptoUtils.shield(""));

    return result;
  }
}
