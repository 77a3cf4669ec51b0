/*
 * Reads the channel string embedded in the APK through ChannelReaderUtil and caches its parts in
 * static fields. The string has the form "type|to_channel". getChannel returns the part before the
 * bar and getToChannel the part after it, and each loads from the APK on a read that finds its
 * field empty. setToChannel can preset the to_channel value so that getToChannel does not read the
 * APK. The isXxxChannel methods are case-insensitive substring tests on any string passed in.
 */
package com.to.tosdk;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;

public class ChannelHelper {
    private static final String PDD_CHANNEL = "pdd";
    private static final String KSHOU_CHANNEL = "kshou";
    private static final String JRTT_CHANNEL = "jrtt";
    private static final String GDT_CHANNEL = "gdt";
    /**
     * Cached to_channel value; it stays null until setToChannel or loadChannelFromApk fills it.
     */
    private static String toChannel;
    /**
     * Channel type, taken from the first segment of the APK string when that string has at least
     * two segments.
     */
    public static String channel;

    public static boolean isPddChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        } else {
            // The input is lowercased before contains is called, so "PDD_01" matches. toLowerCase
            // uses the default locale.
            return channel.toLowerCase().contains(PDD_CHANNEL);
        }
    }

    public static boolean isKshouChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        } else {
            return channel.toLowerCase().contains(KSHOU_CHANNEL);
        }
    }

    public static void setToChannel(String toChannel) {
        ChannelHelper.toChannel = toChannel;
    }

    public static boolean isJrttChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        } else {
            return channel.toLowerCase().contains(JRTT_CHANNEL);
        }
    }

    public static boolean isGdtChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        } else {
            return channel.toLowerCase().contains(GDT_CHANNEL);
        }
    }

    /**
     * 获取 to_channel 值
     */
    public static String getToChannel(Context context) {
        if (TextUtils.isEmpty(toChannel)) {
            loadChannelFromApk(context);
        }
        if (TextUtils.isEmpty(toChannel)) {
            // Fallback used when neither a preset value nor the APK supplied a to_channel.
            return "to_unknown";
        }
        return toChannel;
    }

    /**
     * 从 Apk 文件获取渠道号。
     * <p>
     * 渠道号存储格式为：渠道类型|to_channel值
     */
    private static void loadChannelFromApk(Context context) {
        String fullChannel = ChannelReaderUtil.getChannel(context);

        if (TextUtils.isEmpty(fullChannel)) {
            return;
        }

        // The bar is a regex metacharacter, so it is escaped. Example: "jrtt|jrtt_001" gives
        // channel "jrtt" and toChannel "jrtt_001"; a string of just "abc" sets only toChannel.
        String[] values = fullChannel.split("\\|");

        if (values.length >= 2) {
            channel = values[0];
            toChannel = values[1];
        } else if (values.length == 1) {
            toChannel = values[0];
        }
    }

    /**
     * 获取渠道类型
     */
    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(channel)) {
            loadChannelFromApk(context);
        }

        // Can return null when the APK has no channel or only one segment.
        return channel;
    }
}
