package app.remoteconfig;

public class ConfigAccessor {

  protected static GuideBundle config;

  public static boolean isEnabled() {
    return config != null && config.enabled;
  }

  public static int getCount() {
    return config != null ? config.count : 0;
  }

  public static int getInterval() {
    return config != null ? config.interval : 5;
  }

  public static boolean isClosable() {
    return config != null ? config.closable : true;
  }

  public static boolean isPersistent() {
    return config != null ? config.persistent : true;
  }

  public static boolean isCancelable() {
    return config != null ? config.cancelable : true;
  }

  public static GuideBundle.GuideSpec getHomeGuide() {
    return config != null ? config.homeGuide : null;
  }

  public static GuideBundle.GuideSpec getChargeGuide() {
    return config != null ? config.chargeGuide : null;
  }

  public static GuideBundle.GuideSpec getBonusGuide() {
    return config != null ? config.bonusGuide : null;
  }

  public static GuideBundle.GuideSpec getUnlockGuide() {
    return config != null ? config.unlockGuide : null;
  }

  public static GuideBundle.GuideSpec getExitGuide() {
    return config != null ? config.exitGuide : null;
  }

  public static GuideBundle.GuideSpec getBannerGuide() {
    return config != null ? config.bannerGuide : null;
  }

  public static GuideBundle.GuideSpec getRewardGuide() {
    return config != null ? config.rewardGuide : null;
  }

  public static GuideBundle.GuideSpec getNetworkGuide() {
    return config != null ? config.networkGuide : null;
  }

  public static GuideBundle.GuideSpec getTipGuide() {
    return config != null ? config.tipGuide : null;
  }
}
