package com.app.sdk.core;

/**
 * One rule of sdk.config.SdkConfig2: the rule's JSON text and the address it belongs to.
 */
public class ConfigEntry {
    public String json;
    public String url;

    public ConfigEntry(String json, String url) {
        this.json = json;
        this.url = url;
    }
}
