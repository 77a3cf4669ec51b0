/*
 * Stand-in for com.bytedance.hume.readapk.HumeSDK, ByteDance's reader of the channel written into
 * the APK, which is not served by any registry. Here the channel is a setting instead: the
 * application meta-data CHANNEL_KEY in the manifest. Without it there is no channel (null).
 */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class HumeSDK {

    /** Manifest meta-data that holds the channel. */
    public static final String CHANNEL_KEY = "com.bytedance.hume.CHANNEL";

    /** Version of this stand-in, shown in the debug info. */
    public static final String VERSION = "stand-in";

    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(CHANNEL_KEY);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersion() {
        return VERSION;
    }
}
