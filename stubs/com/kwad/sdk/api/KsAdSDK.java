// Stand-in for the Kuaishou ad SDK entry com.kwad.sdk.api.KsAdSDK. Plain stand-in: init with a
// non-empty app id sets the static sInited flag (com.to.adsdk.loader.KsAdLoader reads it by
// reflection), and only then is there a load manager.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class KsAdSDK {
    private static final AtomicBoolean sInited = new AtomicBoolean(false);
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        if (config != null && !TextUtils.isEmpty(config.getAppId())) {
            sInited.set(true);
        }
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    /** Null until init succeeded. */
    public static KsLoadManager getLoadManager() {
        return sInited.get() ? LOAD_MANAGER : null;
    }
}
