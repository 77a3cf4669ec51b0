package app.remoteconfig;

import com.to.base.network2.ProgressStatus;

public class SdkConfig2 {
  static final String encryptConfigName = "SdkConfigEncrypt";
  public String configKey;
  public String encryptedKey;
  public boolean throwsEnabled;
  public boolean bannerEnabled;
  public boolean strictEnabled;
  public boolean unlockEnabled;
  public boolean guideEnabled;
  public WithdrawTipsConfig extensionConfig;
  public boolean networkEnabled;
  public boolean chargeEnabled;
  public boolean closeEnabled;
  public boolean floatEnabled;
  public boolean nativeEnabled;
  public boolean staticEnabled;
  public boolean cancelEnabled;
  public boolean countEnabled;
  public WhitelistConfig listConfig;
  public boolean externalEnabled;
  public FeedsConfig chargeConfig;
  public RewardVideoHookConfig switchGuideConfig;
  public boolean whitelistEnabled;
  public BaiduConfig guideSetConfig;
  public GuideSwitch homeEnabled;
  public TimedSwitch timedConfig;
  public HookRuleConfig bannerConfig;
  public SingleSwitch switchConfig;
  public ProgressStatus networkConfig;
  public FlagConfig flagConfig;
  public int volatileCount;
  public int whileCount;

}
