package app.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class OutSwitchConfig {

  private static final Settings2 settings = new Settings2();

  public static boolean isOutSwitchOn() {
    return settings.outSwitch;
  }

  public static int getPercent() {
    return settings.percent;
  }

  public static int getOutInterval() {
    return settings.outInterval;
  }

  public static int getInstall() {
    return settings.install;
  }

  public static boolean isEnabled() {
    return settings.enabled;
  }

  protected static void load(String configData) {
    try {
      JSONObject config = new JSONObject(configData);
      settings.enabled = (config.optInt("") == 1);
      settings.percent = config.optInt("percent");
      settings.outSwitch = (config.optInt("out_sw") == 1);
      settings.outInterval = config.optInt("out_interval");
      settings.install = config.optInt("install");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private static class Settings2 {

    private boolean enabled;
    private int percent;
    private boolean outSwitch;
    private int outInterval;
    private int install;
  }
}
