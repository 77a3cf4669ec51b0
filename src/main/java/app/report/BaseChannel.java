/*
 * Shared base for attribution channels. It keeps the ChannelConfig and the purchased and
 * initialized flags that subclasses read and set. It also offers a READ_PHONE_STATE check and a
 * helper that turns an init outcome into a StatusReport.
 */
package app.report;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.lifecycle.ActivityStackManager;

import app.report.base.WxConfigChecker;
import app.report.view.StatusReport;

/**
 * 归因基础
 */

public abstract class BaseChannel implements SdkAction {

    ChannelConfig config;
    /**
     * Package-private flags written by subclasses: initialized stops repeat init, and GdtChannel
     * uses purchased to stop repeat purchase handling.
     */
    boolean purchased = false;
    boolean initialized = false;

    public BaseChannel(ChannelConfig config){
        this.config = config;
    }

    /**
     * 判断读取手机权限
     *
     * @return true: 有权限
     */
    public boolean hasPhoneStatePermission() {
        // Before API 23 (M), permissions are granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        //检测是否有读取手机信息权限
        int permission = ContextCompat.checkSelfPermission(ActivityStackManager.getApplication(),
                Manifest.permission.READ_PHONE_STATE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有授权
            return false;
        }
        return true;
    }

    /**
     * 上报结果
     *
     * @param success 成功或者失败
     * @param errMsg  错误信息
     */
    void reportResult(boolean success, String errMsg) {

        // The report carries the same config; callers pass an empty errMsg on success.
        StatusReport report = new StatusReport(config);
        report.success = success;
        report.errorMessage = errMsg;
        WxConfigChecker.report(report);
    }
}
