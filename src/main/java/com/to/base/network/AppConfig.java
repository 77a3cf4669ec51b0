package com.to.base.network;

/**
 * App id and channel sent by HttpUtils/CommonParams.
 */
public class AppConfig {
    public static String defaultAppId;
    public static String channel;
}
