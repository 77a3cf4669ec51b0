/*
 * Keeps four attribution values in static fields (channel, ad channel, ad media and union site),
 * stores them in the "sp_name_sdk" preferences and pushes them to registered listeners.
 * restoreSavedChannels reloads them from preferences. updateChannelInfo replaces all four, saves
 * them and notifies each listener. registerChannelListener replays the current values to a
 * listener as it is added. resolveChannel works separately: it takes the app channel from the APK
 * through ChannelHelper and prefers HumeSDK's channel when the APK value contains "jrtt".
 */
package com.to.tosdk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.to.base.common.PrefsHelper;
import com.to.base.common.TextHelper;

import java.util.HashSet;
import java.util.Set;

public class ChannelManager {
    private static String channel;
    private static String adChannel;
    private static String adMedia;
    private static String unionSite;
    private static boolean channelSaved;

    /**
     * A HashSet, so a listener added twice is stored once and notified once per update, in no
     * fixed order.
     */
    private static Set<ChannelInfoListener> listeners = new HashSet<>();

    public static String getApkChannel(Context context) {
        return ChannelHelper.getChannel(context);
    }

    private static void setAdMedia(String adMedia) {
        ChannelManager.adMedia = adMedia;
    }

    /**
     * Reads the same keys that updateChannelInfo writes, including "sp_key_to_ad_medial". Only
     * non-empty stored values overwrite the fields, so a missing key leaves the value already in
     * memory.
     */
    public static void restoreSavedChannels() {
        String toChannel
                = PrefsHelper.getInstance("sp_name_sdk").getString("sp_key_to_channel");
        String adChannel
                = PrefsHelper.getInstance("sp_name_sdk").getString("sp_key_to_ad_channel");
        String adMedia
                = PrefsHelper.getInstance("sp_name_sdk").getString("sp_key_to_ad_medial");
        String unionSite
                = PrefsHelper.getInstance("sp_name_sdk").getString("sp_key_to_union_site");

        if (!TextUtils.isEmpty(toChannel)) {
            setChannel(toChannel);
        }

        if (TextHelper.isNotEmpty(adChannel)) {
            setAdChannel(adChannel);
        }

        if (TextHelper.isNotEmpty(adMedia)) {
            setAdMedia(adMedia);
        }

        if (TextHelper.isNotEmpty(unionSite)) {
            setUnionSite(unionSite);
        }
    }

    private static void setChannel(String toChannel) {
        channelSaved = true;
        channel = toChannel;
    }

    private static void setUnionSite(String unionSite) {
        ChannelManager.unionSite = unionSite;
    }

    public static String getChannelPrefix(Context context) {
        String prefix = null;
        String channel = ChannelManager.resolveChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            // Example: "jrtt_001_a" gives "jrtt", a value with no underscore is returned whole,
            // and a null or empty channel returns null.
            String[] values = channel.split("_");
            if (values.length >= 1) {
                prefix = values[0];
            }
        }

        return prefix;
    }

    public static String resolveChannel(Context context) {
        String channel = ChannelHelper.getToChannel(context);
        if (ChannelHelper.isJrttChannel(channel)) {
            // If HumeSDK returns an empty channel, the ChannelHelper value is kept.
            String humeChannel = HumeSDK.getChannel(context);
            if (!TextUtils.isEmpty(humeChannel)) {
                channel = humeChannel;
            }
        }

        return channel;
    }

    public static void registerChannelListener(ChannelInfoListener listener) {
        listeners.add(listener);
        // Replays only when at least one value is non-empty. A listener added before any data
        // exists hears nothing until the next updateChannelInfo call.
        if (TextHelper.isNotEmpty(channel) || TextHelper.isNotEmpty(adChannel)
                || TextHelper.isNotEmpty(adMedia) || TextHelper.isNotEmpty(unionSite)) {
            listener.onGetAdChannelInfo(channel, adChannel, adMedia, unionSite);
        }
    }

    public static void updateChannelInfo(String channel, String adChannel,
                                         String adMedia, String unionSite) {
        // Sets the in-memory fields first, then hands each value to PrefsHelper.putString2, then
        // notifies listeners. Null arguments are passed along as they are.
        setChannel(channel);
        setAdChannel(adChannel);
        setAdMedia(adMedia);
        setUnionSite(unionSite);
        PrefsHelper.getInstance("sp_name_sdk").putString2("sp_key_to_channel", channel);
        PrefsHelper.getInstance("sp_name_sdk").putString2("sp_key_to_ad_channel", adChannel);
        PrefsHelper.getInstance("sp_name_sdk").putString2("sp_key_to_ad_medial", adMedia);
        PrefsHelper.getInstance("sp_name_sdk").putString2("sp_key_to_union_site", unionSite);

        // Listeners are called one by one on the caller's thread, with the same four arguments
        // this method received.
        if (listeners.size() > 0) {
            for (ChannelInfoListener listener : listeners) {
                listener.onGetAdChannelInfo(channel, adChannel, adMedia, unionSite);
            }
        }
    }

    private static void setAdChannel(String adChannel) {
        ChannelManager.adChannel = adChannel;
    }

    /**
     * Calls back on the caller's thread with resolveChannel's result. With a null callback nothing
     * runs, and the channel is not resolved either.
     */
    public static void fetchChannel(Context context, ChannelResolveCallback callback) {
        if (callback != null) {
            callback.onChannelResolved(ChannelManager.resolveChannel(context));
        }
    }

    public interface ChannelInfoListener {
        void onGetAdChannelInfo(String channel, String adChannel,
                                String adMedia, String unionSite);
    }

    public interface ChannelResolveCallback {
        void onChannelResolved(String channel);
    }
}
