/*
 * Groups two callback interfaces: a loader receives a ResultCallback, which reports cached or
 * loaded ad specs for a placement, or a failure message.
 */
package com.anythink.core.common;

import adsdk.core.strategy.config.AdRequestConfig;

import java.util.List;

public final class Callbacks {
    public interface LoadCallback {
        void load(ResultCallback resultCallback);

        void onResult(boolean success);
    }

    public interface ResultCallback {
        void onCached(String placementId, List<AdRequestConfig.AdSpec> adSpecs);

        void onFail(String errorMsg);

        void onLoaded(String placementId, List<AdRequestConfig.AdSpec> adSpecs);
    }
}
