package com.lib.common.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Phone-brand (ROM) checks. The four brands with their own popup and permission guides are
 * Huawei (with Honor), Oppo, Vivo and Xiaomi (with Redmi).
 */
public class DeviceUtils {

    public static boolean isHuawei() {
        return brandIs("huawei") || brandIs("honor");
    }

    public static boolean isOppo() {
        return brandIs("oppo");
    }

    public static boolean isVivo() {
        return brandIs("vivo");
    }

    public static boolean isXiaomi() {
        return brandIs("xiaomi") || brandIs("redmi");
    }

    /**
     * A brand the permission guide has pages for.
     */
    public static boolean isSupported() {
        return isHuawei() || isOppo() || isVivo() || isXiaomi();
    }

    /**
     * ROMs whose launchers ignore requests to pin a home-screen widget: Vivo and Xiaomi.
     */
    public static boolean isBlockedRom() {
        return isVivo() || isXiaomi();
    }

    /**
     * Oppo, whose launcher pins widgets only on some system versions.
     */
    public static boolean isSpecialRom() {
        return isOppo();
    }

    public static boolean isSpecialDevice() {
        return isSpecialRom();
    }

    /**
     * ROMs that pin widgets as Android intends: all but the blocked and special ones.
     */
    public static boolean isSupportedRom() {
        return !isBlockedRom() && !isSpecialRom();
    }

    private static boolean brandIs(String name) {
        return contains(Build.MANUFACTURER, name) || contains(Build.BRAND, name);
    }

    private static boolean contains(String value, String name) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(name);
    }
}
