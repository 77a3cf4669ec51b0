package com.to.base.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * Device, process and build checks used by the SDK code.
 */
public class MachineUtils {

    /**
     * Display.getSize is there from API 13; below it the width/height getters are used.
     */
    public static final boolean useSizeApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;

    /**
     * From API 14 phones may have an on-screen navigation bar, and the screen size taken for
     * layout is the real size.
     */
    public static final boolean hasNavBarLayout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback: the command line of this process holds its name.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline")));
            String line = reader.readLine();
            return line != null ? line.trim() : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A test device is one running a debuggable build.
     */
    public static boolean isDebugDevice(Context context) {
        return isDebuggable(context);
    }

    /**
     * The user id handed to ad platforms: the device's ANDROID_ID.
     */
    public static String getUserId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    return Build.getSerial();
                }
                return "";
            }
            return Build.SERIAL;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isActivityValid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /**
     * Large and extra-large screens (tablets) use the larger status bar.
     */
    public static boolean hasLargeStatusBar() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Whether the system shows an on-screen navigation bar: the framework setting
     * config_showNavigationBar, overridden by the qemu.hw.mainkeys property.
     */
    public static boolean isNavBarShown() {
        boolean shown = false;
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            shown = res.getBoolean(id);
        }
        String mainKeys = getSystemProperty("qemu.hw.mainkeys");
        if ("1".equals(mainKeys)) {
            shown = false;
        } else if ("0".equals(mainKeys)) {
            shown = true;
        }
        return shown;
    }

    /**
     * Notch (cut-out) screens, by each vendor's own flag: Huawei, Xiaomi, Oppo and Vivo.
     */
    public static boolean isNotchScreen(Context context) {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        try {
            if (brand.contains("huawei") || brand.contains("honor")) {
                Class<?> cls = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method method = cls.getMethod("hasNotchInScreen");
                return (Boolean) method.invoke(cls);
            }
            if (brand.contains("xiaomi")) {
                return "1".equals(getSystemProperty("ro.miui.notch"));
            }
            if (brand.contains("oppo")) {
                return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            }
            if (brand.contains("vivo")) {
                Class<?> cls = context.getClassLoader().loadClass("android.util.FtFeature");
                Method method = cls.getMethod("isFeatureSupport", int.class);
                // 0x20 is Vivo's notch feature flag.
                return (Boolean) method.invoke(cls, 0x20);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getSystemProperty(String name) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Throwable e) {
            return null;
        }
    }
}
