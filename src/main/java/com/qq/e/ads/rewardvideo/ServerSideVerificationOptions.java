/*
 * Carries a custom-data string and a user id, gathered by a chainable Builder whose build() copies
 * both into an options object that offers only getters.
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    /**
     * Copies the builder's values once, so later setter calls on that builder leave this object
     * unchanged.
     */
    private ServerSideVerificationOptions(Builder builder) {
        customData = builder.customData;
        userId = builder.userId;
    }

    public String getCustomData() {
        return customData;
    }

    public String getUserId() {
        return userId;
    }

    private String customData;
    private String userId;

    public static final String TRANS_ID =  "transId";

    public static class Builder {
        private String customData;
        private String userId;

        public ServerSideVerificationOptions build () {
            return new ServerSideVerificationOptions(this);
        }

        /**
         * Returns this builder for chaining; values never set reach build() as null.
         */
        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
