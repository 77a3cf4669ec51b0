package com.to.base.network;

import com.to.base.common.DeviceUtils;

/**
 * The per-request key of HttpUtils: 16 hex characters of the MD5 of the app id and the current
 * time, which suits an AES-128 key. The request carries it in its AS header.
 */
public class SecretProvider {

    public static String getSecret(String appId) {
        return DeviceUtils.md5(appId + System.currentTimeMillis()).substring(0, 16);
    }
}
