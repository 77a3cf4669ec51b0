/*
 * Stand-in for com.leon.channel.helper.ChannelReaderUtil of VasDolly (not on Maven Central), which
 * reads the channel written into the signed APK. Here the channel is a setting instead: the
 * application meta-data CHANNEL_KEY in the manifest. Without it there is no channel (null).
 */
package com.leon.channel.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelReaderUtil {

    /** Manifest meta-data that holds the channel, e.g. "jrtt|jrtt_01". */
    public static final String CHANNEL_KEY = "com.leon.channel.CHANNEL";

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
            // A value that looks like a number is stored as one, so it is read as an Object.
            Object value = info.metaData.get(CHANNEL_KEY);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
