/*
 * Carries attribution settings: the action type, the channel name, and per-network app ids and
 * secrets. Values are filled through Builder, and the channel classes read them straight from the
 * public fields. toString gives a multi-line form for logs that hides the two secret fields.
 */
package app.report;

import androidx.annotation.NonNull;

/**
 * 回传配置类
 */
public final class ChannelConfig {


    // 归因类型：1 API归因，2 SDK归因
    public int actionType;

    // 渠道号
    public String channel;

    public String jrttAppId;

    public String gdtUserActionSetId;

    public String gdtAppSecretKey;

    public String kshouAppId;

    public String kshouAppName;

    public String pddAppId;

    public String pddAppSecret;

    @NonNull
    @Override
    public String toString() {
        // Example: actionType 2 prints SDK归因 and adds the id lines; 1 prints API归因; any other
        // value prints 未使用归因 with only type and channel.
        String typeName = "未使用归因";
        if (actionType == 1) {
            typeName = "API归因";
        } else if (actionType == 2) {
            typeName = "SDK归因";
        }

        StringBuilder value = new StringBuilder();
        value.append("actionType:[" + actionType + "(" + typeName + ")]");
        value.append("\n");
        value.append("channel:[" + channel + "]");
        // Ids for every network print together, whichever channel is chosen; unset fields print as
        // null.
        if (actionType == 2) {
            value.append("\n");
            value.append("jrttAppId:[" + jrttAppId + "]");
            value.append("\n");
            value.append("gdtUserActionSetId:[" + gdtUserActionSetId + "]");
            value.append("\n");
            value.append("gdtAppSecretKey:[" + mask(gdtAppSecretKey) + "]");
            value.append("\n");
            value.append("kshouAppId:[" + kshouAppId + "]");
            value.append("\n");
            value.append("kshouAppName:[" + kshouAppName + "]");
            value.append("\n");
            value.append("pddAppId:[" + pddAppId + "]");
            value.append("\n");
            value.append("pddAppSecret:[" + mask(pddAppSecret) + "]");
        }
        return value.toString();
    }

    // 密钥不输出明文
    private static String mask(String secret) {
        // A null or empty secret comes back unchanged, so logs still show whether it was set; any
        // other value becomes six asterisks.
        return secret == null || secret.isEmpty() ? secret : "******";
    }

    // 私有化
    private ChannelConfig(Builder builder) {
        this.actionType = builder.actionType;
        this.channel = builder.channel;
        this.jrttAppId = builder.jrttAppId;
        this.gdtUserActionSetId = builder.gdtUserActionSetId;
        this.gdtAppSecretKey = builder.gdtAppSecretKey;
        this.kshouAppId = builder.kshouAppId;
        this.kshouAppName = builder.kshouAppName;
        this.pddAppId = builder.pddAppId;
        this.pddAppSecret = builder.pddAppSecret;
    }

    /**
     * Each setter returns the same builder for chaining. Unset strings stay null and actionType
     * stays 0, which ActionManager.init maps to no channel.
     */
    public static class Builder {

        // 归因类型
        public int actionType;

        private String jrttAppId;

        private String gdtUserActionSetId;

        private String gdtAppSecretKey;

        private String kshouAppId;

        private String kshouAppName;

        // 渠道号
        private String channel;

        private String pddAppId;

        private String pddAppSecret;

        /**
         * Private, so create is the only way to obtain a builder.
         */
        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder actionType(int type) {
            this.actionType = type;
            return this;
        }

        public Builder jrttAppId(String appId) {
            this.jrttAppId = appId;
            return this;
        }

        /**
         * Sets both fields together; PddChannel and GdtChannel likewise need both of their pairs
         * non-empty to initialize.
         */
        public Builder kshouApp(String appId, String appName) {
            this.kshouAppId = appId;
            this.kshouAppName = appName;
            return this;
        }

        public Builder gdt(String userActionSetId, String appSecretKey) {
            this.gdtUserActionSetId = userActionSetId;
            this.gdtAppSecretKey = appSecretKey;
            return this;
        }

        /**
         * The second argument is stored as pddAppSecret, which PddChannel passes to
         * PAPAction.init.
         */
        public Builder pddApp(String appId, String appName) {
            this.pddAppId = appId;
            this.pddAppSecret = appName;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public ChannelConfig build() {
            return new ChannelConfig(this);
        }
    }
}
