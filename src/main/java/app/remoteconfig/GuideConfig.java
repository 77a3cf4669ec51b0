package app.remoteconfig;

import org.json.JSONObject;

public class GuideConfig {
  public boolean neverEnabled;
  public boolean closeEnabled;
  public boolean cancelEnabled;
  public GuideItem chargeGuide;
  public GuideItem unlockGuide;
  public GuideItem homeGuide;
  public GuideItem networkGuide;
  public boolean switchExternalGuide;

  public static class GuideItem {
    public String title;
    public String content;
    public boolean enabled;
    public String newContent;
    public String action;
  }

  public int countExternalGuide;
  public int intervalExternalGuide;

  public static GuideConfig parse(String guideAssistantConfigStr) {
    GuideConfig config = new GuideConfig();

    try {

      JSONObject guideAssistantConfig = new JSONObject(guideAssistantConfigStr);

      config.switchExternalGuide =
          guideAssistantConfig.optInt("switch_external_guide") == 1;

      config.countExternalGuide = guideAssistantConfig.optInt("count_external_guide");

      config.intervalExternalGuide = guideAssistantConfig.optInt("interval_external_guide");

      config.neverEnabled = guideAssistantConfig.optInt("switch_never", 1) == 1;

      config.closeEnabled = guideAssistantConfig.optInt("switch_close", 1) == 1;

      config.cancelEnabled = guideAssistantConfig.optInt("switch_cancel", 1) == 1;

      JSONObject homeGuideOb = new JSONObject(guideAssistantConfig.optString("home_guide", "{}"));
      config.homeGuide = new GuideItem();
      config.homeGuide.enabled = homeGuideOb.optInt("switch") == 1;
      config.homeGuide.title = homeGuideOb.optString("title");
      config.homeGuide.content = homeGuideOb.optString("content");
      config.homeGuide.newContent = homeGuideOb.optString("new_content");
      config.homeGuide.action = homeGuideOb.optString("action");

      JSONObject unlockGuideOb = new JSONObject(guideAssistantConfig.optString("unlock_guide", "{}"));
      config.unlockGuide = new GuideItem();
      config.unlockGuide.enabled = unlockGuideOb.optInt("switch") == 1;
      config.unlockGuide.title = unlockGuideOb.optString("title");
      config.unlockGuide.content = unlockGuideOb.optString("content");
      config.unlockGuide.newContent = unlockGuideOb.optString("new_content");
      config.unlockGuide.action = unlockGuideOb.optString("action");

      JSONObject networkGuideOb = new JSONObject(guideAssistantConfig.optString("network_guide", "{}"));
      config.networkGuide = new GuideItem();
      config.networkGuide.enabled = networkGuideOb.optInt("switch") == 1;
      config.networkGuide.title = networkGuideOb.optString("title");
      config.networkGuide.content = networkGuideOb.optString("content");
      config.networkGuide.newContent = networkGuideOb.optString("new_content");
      config.networkGuide.action = networkGuideOb.optString("action");

      JSONObject chargeGuideOb = new JSONObject(guideAssistantConfig.optString("charge_guide", "{}"));
      config.chargeGuide = new GuideItem();
      config.chargeGuide.enabled = chargeGuideOb.optInt("switch") == 1;
      config.chargeGuide.title = chargeGuideOb.optString("title");
      config.chargeGuide.content = chargeGuideOb.optString("content");
      config.chargeGuide.newContent = chargeGuideOb.optString("new_content");
      config.chargeGuide.action = chargeGuideOb.optString("action");
    } catch (Exception e) {
    }

    return config;
  }
}
