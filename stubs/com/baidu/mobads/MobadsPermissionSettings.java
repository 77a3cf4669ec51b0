// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.MobadsPermissionSettings: what the app
// lets the ad SDK read. The stand-in reads nothing; it keeps the settings.
package com.baidu.mobads;

public final class MobadsPermissionSettings {
    private static volatile boolean readDeviceId;
    private static volatile boolean appList;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }
}
