/*
 * Holds SDK settings that are assembled through the nested ConfigBuilder, plus string codes
 * grouped in nested interfaces. Callers set values on the builder, and build() then copies every
 * builder field into a fresh ToConfig, so later builder changes do not reach a config that was
 * already built. Every field has a getter except timeoutMillis, which is exposed only as
 * range-checked text through getTimeoutText. sdkVersion is the only field with a setter after
 * build.
 */
package com.to.tosdk;

public class ToConfig {
    private String appId;
    /**
     * Set only through ConfigBuilder.setHost; true means setHost was called, even if it was given
     * a null host.
     */
    private boolean enabled;
    private int retryCount;
    private String channel;
    private String version;
    private String appKey;
    private String apiKey;
    private String tag;
    private String region;
    private String sdkVersion;
    private String pkg;
    /**
     * Kept as given, with no range check; it is read only through getTimeoutText.
     */
    private long timeoutMillis;
    private String deviceId;
    private String secret;
    private String host;
    private int cacheSize;
    private String userAgent;
    private String url;

    public String getAppId() {
        return appId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPkg() {
        return pkg;
    }

    /**
     * Returns the value as decimal text only when it lies in 1 to 60000. For example, 1500 gives
     * "1500", while 0, a negative value or 60001 gives null, so callers must handle null.
     */
    public String getTimeoutText() {
        if (timeoutMillis <= 0) {
            return null;
        }
        // The bound is inclusive: exactly 60000 passes and is returned as "60000".
        if (timeoutMillis > 60 * 1000) {
            return null;
        }
        return String.valueOf(timeoutMillis);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSecret() {
        return secret;
    }

    public String getHost() {
        return host;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getRegion() {
        return region;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * The only mutator on a built config; every other field is fixed when build() runs.
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * The codes are Strings, so a received code has to be compared against them with equals rather
     * than ==.
     */
    public interface ErrorCodes {
        String INVALID_PARAMETER = "9000000038";
        String RETRY_LATER = "9000000039";
        String EXPIRED_CREDENTIAL = "9000000040";
        String INVALID_CREDENTIAL = "9000000041";
        String ACCESS_DENIED = "9000000042";
        String TOKEN_NOT_FOUND = "9000000043";
        String TOKEN_EXPIRED = "9000000044";
        String INVALID_SIGNATURE = "9000000045";
        String INVALID_TIMESTAMP = "9000000046";
        String INSUFFICIENT_POINTS = "9000000075";
    }

    /**
     * These values overlap with EventCodes, for example "10" is both ACTIVE and ITEM_FILTER, so a
     * raw code can only be read once its group is known.
     */
    public interface StatusCodes {
        String ACTIVE = "10";
        String LOCKED = "11";
        String DELETED = "12";
        String FROZEN = "13";
        String BANNED = "14";
        String COMPLETED = "15";
    }

    /**
     * Not contiguous: 18, 20, 27 and 30 to 34 have no constant, so code iterating over these
     * values must not assume a dense range.
     */
    public interface EventCodes {
        String SETTLE = "1";
        String REGISTER = "2";
        String PROFILE_UPDATE = "3";
        String LOGIN = "4";
        String LOGOUT = "5";
        String PAGE_VIEW = "6";
        String AD_LOAD = "7";
        String AD_START = "8";
        String AD_COMPLETE = "9";
        String ITEM_FILTER = "10";
        String AD_CLICK = "11";
        String AD_CLOSE = "12";
        String REWARD_OBTAIN = "13";
        String REPORT_SUBMIT = "14";
        String ADMIN_AUDIT = "15";
        String BANK_ADD = "16";
        String WITHDRAW_APPLY = "17";
        String TASK_REWARD = "19";
        String POINT_CONVERT = "21";
        String POINT_TRANSACT = "22";
        String PRODUCT_ORDER = "23";
        String ADMIN_WARN = "24";
        String ADMIN_ACTION = "25";
        String BACKUP_EXEC = "26";
        String MEMBER_GROUP = "28";
        String PURCHASE = "29";
        String DIRECT_AWARD = "35";
        String WITHDRAW_NOTIFY = "36";
    }

    /**
     * SUCCESS_ALIAS has the same text "2" as EventCodes.REGISTER, so the two cannot be told apart
     * by value alone.
     */
    public interface LegacyCodes {
        String SUCCESS_ALIAS = "2";
    }

    /**
     * Fields start at Java defaults (null, false, 0) until their setter is called. build() may be
     * called repeatedly, and each call returns a new ToConfig.
     */
    public static class ConfigBuilder {
        private String appId;
        private boolean enabled;
        private int retryCount;
        private String channel;
        private String version;
        private String appKey;
        private String apiKey;
        private String tag;
        private String region;
        private String sdkVersion;
        private String pkg;
        private long timeoutMillis;
        private String deviceId;
        private String secret;
        private String host;
        private int cacheSize;
        private String userAgent;
        private String url;

        public ConfigBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ConfigBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public ConfigBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public ConfigBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public ConfigBuilder setPkg(String pkg) {
            this.pkg = pkg;
            return this;
        }

        public ConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public ConfigBuilder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public ConfigBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public ConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ConfigBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public ConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ConfigBuilder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        /**
         * Turns enabled on as a side effect and nothing turns it back off, so once setHost has
         * been called, a reused builder always yields enabled configs.
         */
        public ConfigBuilder setHost(String host) {
            this.host = host;
            enabled = true;
            return this;
        }

        public ConfigBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Accepts any long; an out-of-range value shows up only as null from getTimeoutText.
         */
        public ConfigBuilder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public ConfigBuilder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        /**
         * Copies by plain assignment, so the new config shares the builder's String objects at
         * this moment but does not see later setter calls.
         */
        public ToConfig build() {
            ToConfig config = new ToConfig();
            config.apiKey = apiKey;
            config.userAgent = userAgent;
            config.url = url;
            config.host = host;
            config.enabled = enabled;
            config.channel = channel;
            config.tag = tag;
            config.appId = appId;
            config.version = version;
            config.pkg = pkg;
            config.region = region;
            config.sdkVersion = sdkVersion;
            config.deviceId = deviceId;
            config.appKey = appKey;
            config.secret = secret;
            config.timeoutMillis = timeoutMillis;
            config.cacheSize = cacheSize;
            config.retryCount = retryCount;
            return config;
        }
    }
}
