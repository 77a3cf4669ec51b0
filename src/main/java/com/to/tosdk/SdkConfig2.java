/*
 * Configuration object with public mutable fields, built through a fluent Builder whose setters
 * each store one or two values and return the builder for chaining. build copies every Builder
 * field into a new SdkConfig2, so changing the Builder later does not affect a config already
 * built. Through the Builder, the defaults are iconResId -1, autoInitAds true and requestTimeout
 * 10000. Other strings default to null and other numbers and flags to zero or false.
 */
package com.to.tosdk;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SdkConfig2 {
    /**
     * Source-retained IntDef: lint limits ints annotated with SdkOption to the two server-type
     * constants, and nothing is checked at runtime.
     */
    @IntDef({SERVER_TYPE_TEST, SERVER_TYPE_ONLINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SdkOption {
    }

    public static final int SERVER_TYPE_TEST = 1;
    public static final int SERVER_TYPE_ONLINE = 2;

    /**
     * The empty default holds only for an instance made with new directly. build() overwrites it
     * with the Builder's appId, which is null unless setAppId was called.
     */
    public String appId = "";
    public String appName, flavorTag, brandName, productId, flavorCode, flavorName;
    public String extraInfo;
    /**
     * SdkInitializer uses this as the logging default and as the switch for starting
     * LogcatRecorder.
     */
    public boolean enableLog;
    public String userId;
    public String serverUrl;
    public String reportUrl;
    public String clientId, clientSecret, appSecret, adSource, channelOverride;
    /**
     * When true, SdkInitializer selects SERVER_TYPE_TEST, unless a positive debug server type is
     * stored.
     */
    public boolean useTestServer;
    public String channelCode;
    @DrawableRes
    public int iconResId = -1;
    /**
     * SdkInitializer calls SplashAdHelper.init only when this is true.
     */
    public boolean autoInitAds = true;
    /**
     * No unit is fixed here. Through the Builder it defaults to 10000, but on a bare instance it
     * is 0.
     */
    public float requestTimeout;
    public int debugLevel, retryCount, cacheLimit;
    public boolean offlineEnabled;

    public static class Builder {
        /**
         * Unlike the other Builder fields, these five are public and can be assigned directly
         * without their setters.
         */
        public String brandName, productId, flavorTag, appName, extraInfo;
        private String serverUrl;
        private String appId;
        private String reportUrl;
        private String clientId;
        private String clientSecret, appSecret, adSource, channelOverride;
        private String flavorCode;
        private String flavorName;
        private float requestTimeout;
        private boolean enableLog;
        private boolean useTestServer;
        private String channelCode;
        @DrawableRes
        private int iconResId = -1;
        private String userId;
        private boolean autoInitAds = true;
        private int debugLevel, retryCount, cacheLimit;
        private boolean offlineEnabled;

        public Builder() {
            // Default timeout. setRequestTimeout's FloatRange marks 1 to 10000 as the expected
            // range, but only lint checks it.
            this.requestTimeout = 10_000;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAutoInitAds(boolean auto) {
            this.autoInitAds = auto;
            return this;
        }

        public Builder setUseTestServer(boolean useTestServer) {
            this.useTestServer = useTestServer;
            return this;
        }

        public Builder setChannelCode(String channelCode) {
            this.channelCode = channelCode;
            return this;
        }

        public Builder setIconResId(@DrawableRes int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Sets both URLs in one call. Whichever of this or the single setters runs last wins.
         */
        public Builder setServerUrls(String serverUrl, String reportUrl) {
            this.serverUrl = serverUrl;
            this.reportUrl = reportUrl;
            return this;
        }

        /**
         * Sets both client values in one call. Whichever of this or setClientId and
         * setClientSecret runs last wins.
         */
        public Builder setClientCredentials(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            return this;
        }

        /**
         * Note the argument order: flavorTag comes first and brandName second.
         */
        public Builder setBrandInfo(String flavorTag, String brandName) {
            this.flavorTag = flavorTag;
            this.brandName = brandName;
            return this;
        }

        /**
         * Note the argument order: flavorCode comes first and flavorName second.
         */
        public Builder setFlavorInfo(String flavorCode, String flavorName) {
            this.flavorCode = flavorCode;
            this.flavorName = flavorName;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setDebugLevel(int debugLevel) {
            this.debugLevel = debugLevel;
            return this;
        }

        public Builder setOfflineEnabled(boolean offlineEnabled) {
            this.offlineEnabled = offlineEnabled;
            return this;
        }

        /**
         * SdkInitializer passes this value to RemoteConfig.initAndLoad.
         */
        public Builder setAdSource(String source) {
            this.adSource = source;
            return this;
        }

        /**
         * A non-empty value replaces the APK-derived channel in SdkInitializer, unless a debug
         * channel is stored.
         */
        public Builder setChannelOverride(String channelOverride) {
            this.channelOverride = channelOverride;
            return this;
        }

        public Builder setRequestTimeout(@FloatRange(from = 1, to = 10000) float request) {
            this.requestTimeout = request;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setCacheLimit(int cacheLimit) {
            this.cacheLimit = cacheLimit;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        /**
         * Copies all 26 Builder fields one by one. A field added to both classes must also be
         * copied here, or it keeps the SdkConfig2 default.
         */
        public SdkConfig2 build() {
            SdkConfig2 config2 = new SdkConfig2();
            config2.appId = appId;
            config2.enableLog = enableLog;
            config2.useTestServer = useTestServer;
            config2.channelCode = channelCode;
            config2.iconResId = iconResId;
            config2.appSecret = appSecret;
            config2.autoInitAds = autoInitAds;
            config2.debugLevel = debugLevel;
            config2.userId = userId;
            config2.serverUrl = serverUrl;
            config2.reportUrl = reportUrl;
            config2.clientId = clientId;
            config2.clientSecret = clientSecret;
            config2.flavorCode = flavorCode;
            config2.flavorName = flavorName;
            config2.appName = appName;
            config2.extraInfo = extraInfo;
            config2.requestTimeout = requestTimeout;
            config2.brandName = brandName;
            config2.flavorTag = flavorTag;
            config2.productId = productId;
            config2.channelOverride = channelOverride;
            config2.adSource = adSource;
            config2.offlineEnabled = offlineEnabled;
            config2.retryCount = retryCount;
            config2.cacheLimit = cacheLimit;
            return config2;
        }
    }
}
