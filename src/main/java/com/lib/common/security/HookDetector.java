package com.lib.common.security;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Looks for the common hooking frameworks (Xposed and Cydia Substrate) in this process and on the
 * device.
 */
public class HookDetector {

    private static final String[] HOOK_PACKAGES = {
            "de.robv.android.xposed.installer",
            "org.meowcat.edxposed.manager",
            "com.saurik.substrate"
    };

    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers"
    };

    public static boolean isHooked(Context context) {
        return hasHookPackage(context) || hasHookClass() || hasHookFrame();
    }

    private static boolean hasHookPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String packageName : HOOK_PACKAGES) {
            try {
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    private static boolean hasHookClass() {
        for (String className : HOOK_CLASSES) {
            try {
                ClassLoader.getSystemClassLoader().loadClass(className);
                return true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }

    /**
     * A hooked call path leaves the framework's own frames on the stack.
     */
    private static boolean hasHookFrame() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (className.startsWith("de.robv.android.xposed") || className.startsWith("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }
}
