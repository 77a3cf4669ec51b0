/*
 * Adapts CipherUtils to the Cipher2 contract and catches GeneralSecurityException, so callers get
 * the input back unchanged on that failure; the length check is a plain estimate that ignores the
 * key.
 */
package com.lib.common.cipher;

import com.lib.common.utils.CipherUtils;

import java.security.GeneralSecurityException;

/**
 * 基于 CipherUtils 的字符串加解密实现，失败时返回原字符串
 */

public final class XorCipher implements Cipher2 {

    private static final String CHARSET = "UTF-8";

    public XorCipher() {
    }

    public void init() {
    }

    @Override
    public String encrypt(String value, String key) {
        // Preset to the input so a GeneralSecurityException returns the plaintext unchanged; other
        // exceptions still propagate to the caller.
        String result = value;
        try {
            result = CipherUtils.encrypt(key, value);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String decrypt(String encrypted, String key) {
        String result = encrypted;
        try {
            result = CipherUtils.decrypt(key, encrypted);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static byte[] xor(byte[] src, String key) {
        int srcSize = src.length;
        int keySize = key.length();
        for (int i = 0, j = 0; i < srcSize; i++, j++) {
            if (j >= keySize) {
                j = 0;
            }
            src[i] = (byte) (src[i] ^ key.charAt(j));
        }
        return src;
    }

    /**
     * 估算字符串编码后的长度是否达到 65535
     */
    @Override
    public boolean exceedsLimit(String value, String key) {
        // Estimates Base64 growth as 4/3 using integer math, and a null value is never too long.
        // Example: 49152 chars gives 65536, so true; 49151 chars gives 65534, so false.
        return value != null && ((value.length() * 4 / 3) >= 65535);
    }


}
