/*
 * Computes the raw 20-byte HMAC-SHA1 of value keyed by key, creating a new Mac on each call.
 */
package com.lib.common.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    private static final String ALGORITHM = "HmacSHA1";

    public static byte[] hmacSha1(String value, String key)
            throws Exception {
        // getBytes uses the platform default charset for both the key and the value.
        byte[] keyBytes = key.getBytes();
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, ALGORITHM);
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(value.getBytes());
        return rawHmac;
    }

}
