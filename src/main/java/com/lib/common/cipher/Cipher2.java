/*
 * Contract for keyed string encryption and decryption, plus a check of whether a value's encoded
 * length reaches 65535.
 */
package com.lib.common.cipher;

/**
 * 字符串加解密接口
 */

public interface Cipher2 {

    String encrypt(String value, String key);

    String decrypt(String encrypted, String key);

    /**
     * 估算字符串编码后的长度是否达到 65535
     */
    boolean exceedsLimit(String value, String key);

}
