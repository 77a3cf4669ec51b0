package app.report.base;

import android.content.Intent;
import android.text.TextUtils;

import com.to.base.common.Logger;

import final_.break_.switch_.service.SdkState;
import app.lifecycle.ActivityStackManager;

public class WxSdkVerifier {
  private static boolean checked = false;
  private static boolean valid = true;
  private static StringBuilder messages = new StringBuilder();

  public static void verify() {
    if (!Logger.isEnabled()) {
      return;
    }

    checked = true;

    if (messages.length() > 0) {
      messages.append("\n");
    }
    if (TextUtils.isEmpty(SdkState.configUrl)
        || TextUtils.isEmpty(SdkState.configVersion)) {
      valid = false;
      messages.append("");
    }

    messages
        .append("")
        .append(SdkState.configUrl)
        .append("\n")
        .append("wxAppKey：")
        .append(SdkState.configVersion);

    final String wxEntryClsName =
        ActivityStackManager.getApplication().getPackageName() + ".wxapi.WXEntryActivity";
    try {
      Class.forName(wxEntryClsName);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      valid = false;
      messages.append("\n").append(wxEntryClsName).append(" not found");
    }

    Intent intent = new Intent();
    intent.setClassName(
        ActivityStackManager.getApplication().getPackageName(), wxEntryClsName);
    if (ActivityStackManager.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
      valid = false;
      messages.append("\n").append("请在AndroidManifest.xml里正确配置WXEntryActivity");
    }

    publish();
  }

  public static void publish() {
    if (!checked) {
      return;
    }

    WxStatusInfo statusInfo = new WxStatusInfo();
    statusInfo.configured = valid;
    statusInfo.details = messages.toString();

    WxConfigChecker.report(statusInfo);
  }
}
