package app.report.base;

public class WxStatusInfo extends ConfigInfo {
  public boolean configured;
  public String details;

  public WxStatusInfo() {
    this.platform = "WECHAT";
  }

  @Override public String describe() {
    return "" + platform + "" + "\n"
        + "config status：" + (configured ? "SUCCESS" : "FAIL") + "\n" + details;
  }
}
