/*
 * Static facade that sends every call through one shared XorCipher using the mutable static key,
 * and logs each encrypt and decrypt result.
 */
package com.lib.common.cipher;

import com.to.base.common.Logger;

/**
 * 字符串加密
 */

public final class StringCipher {

    private static final XorCipher CIPHER = new XorCipher();
    /**
     * Read on every call, so reassigning it changes the key for all later encrypt, decrypt and
     * length checks.
     */
    public static String key = "";

    public static String encrypt(String value) {
        String encrypt = CIPHER.encrypt(value, key);
        Logger.info("", "", value, encrypt);
        return encrypt;
    }

    public static String decrypt(String value) {
        String decrypt = CIPHER.decrypt(value, key);
        Logger.info("", key, "", value, decrypt);
        return decrypt;
    }

    /**
     * 估算字符串编码后的长度是否达到 65535
     */
    public static boolean isTooLong(String value) {
        return CIPHER.exceedsLimit(value, key);
    }

}
