// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.SdkConfig: the settings given to
// KsAdSDK.init.
package com.kwad.sdk.api;

public class SdkConfig {
    private final String appId;
    private final boolean showNotification;

    private SdkConfig(Builder b) {
        appId = b.appId;
        showNotification = b.showNotification;
    }

    String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean showNotification;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean show) {
            this.showNotification = show;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
