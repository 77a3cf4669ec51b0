package com.to.base.common;

/**
 * Holds the key that CryptoUtils.encrypt/decrypt work with. CleanerApp sets it at start-up from
 * CipherClient; until then it is blank.
 */
public class CryptoUtils2 {

    private static String key = "";

    public static void setKey(String key) {
        CryptoUtils2.key = key;
    }

    public static String getKey() {
        return key;
    }
}
