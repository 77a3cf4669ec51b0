// Stand-in for the TopOn (AnyThink) Kuaishou adapter class com.anythink.network.ks.KSATInitManager:
// initSDK starts the Kuaishou SDK (com.kwad.sdk.api.KsAdSDK) with the "app_id" of the map, when it
// is not empty.
package com.anythink.network.ks;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();

    private KSATInitManager() {
    }

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, Map<String, Object> serviceExtras) {
        Object appId = serviceExtras == null ? null : serviceExtras.get("app_id");
        if (appId == null || TextUtils.isEmpty(appId.toString())) {
            return;
        }
        KsAdSDK.init(context, new SdkConfig.Builder().appId(appId.toString()).build());
    }
}
