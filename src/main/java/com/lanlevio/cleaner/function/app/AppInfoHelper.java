package com.lanlevio.cleaner.function.app;

import android.content.Context;

import com.lanlevio.cleaner.function.appicon.AppIconCache;
import com.lib.common.base.BaseApplication;

/**
 * Icon and label of a package as AppIconCache kept them, so they are there after an uninstall.
 */
public class AppInfoHelper {

    /**
     * Path of the cached icon PNG; the file may not exist.
     */
    public static String getIconPath(String packageName) {
        Context context = BaseApplication.getInstance();
        return AppIconCache.getIconFile(context, packageName).getAbsolutePath();
    }

    /**
     * The cached label, or the package name when none was kept.
     */
    public static String getLabel(String packageName) {
        String label = AppIconCache.getLabel(BaseApplication.getInstance(), packageName);
        return label != null ? label : packageName;
    }
}
