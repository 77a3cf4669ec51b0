package app.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyConfig {

  private static FrequencyState current;

  public static void parse(String stateJson) {
    FrequencyState config = null;
    try {
      config = new FrequencyState();
      JSONObject json = new JSONObject(stateJson);
      config.enabled = json.optInt("switch"
          , 0) == 1;
      config.count = json.optInt("count");
      config.interval = json.optInt("interval");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    current = config;
  }

  public static boolean isEnabled() {
    return current != null && current.enabled;
  }

  public static int getCount() {
    return current == null ? 0 : current.count;
  }

  public static int getInterval() {
    return current == null ? 30 : current.interval;
  }

  public static class FrequencyState {
    public boolean enabled;
    public int count;
    public int interval;
  }
}
