package app.report.base;

import com.to.base.common.Logger;

/**
 * 输出SDK配置检测结果
 */
public class WxConfigChecker {

  private static final String TAG = "ToSdkChecking";

  private static boolean enabled = Logger.isEnabled();

  private static void logStatus(ConfigInfo configInfo) {
    StringBuilder buf = new StringBuilder();
    buf.append(String.format("", configInfo.platform));
    buf.append(configInfo.describe());
    buf.append(String.format("", configInfo.platform));

    Logger.info(TAG, buf);
  }

  public static void report(ConfigInfo configInfo) {
    if (!enabled) {
      return;
    }

    logStatus(configInfo);
  }
}
