package app.report.base;

public abstract class ConfigInfo {
  public String platform;

  public abstract String describe();
}
