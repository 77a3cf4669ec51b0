// Stand-in for the Pangle (ByteDance) ad SDK entry com.bytedance.sdk.openadsdk.TTAdSdk. Plain
// stand-in: init keeps the config; it counts as initialised once an app id was given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitSuccess() {
        TTAdConfig current = config;
        return current != null && !TextUtils.isEmpty(current.getAppId());
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
