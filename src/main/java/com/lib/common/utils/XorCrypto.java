/*
 * Encodes strings by XORing their UTF-8 bytes with the key bytes and Base64-encoding the result;
 * decrypt reverses this because XOR undoes itself. Both methods log any failure and return null,
 * including when given a null argument.
 */
package com.lib.common.utils;

import com.to.base.common.Logger;

public class XorCrypto {

    private static final String TAG = "CrypUtils";

    /**
     * 对输入字符串进行加密
     *
     * @param text 输入字符串
     * @param key  密钥
     * @return 加密后的字符串
     */
    public static String encrypt(String text, String key) {
        try {
            byte[] data = text.getBytes("utf-8");
            byte[] bKey = key.getBytes("utf-8");
            data = xorBytesWithKey(data, bKey);
            String content = Base64Codec.encode(data);
            return content;
        } catch (Exception e) {
            Logger.error(TAG, "", e.getMessage());
        }
        return null;
    }

    /**
     * 使用密钥对字节数组中的每个byte做异或，并返回异或后的字节数组
     *
     * @param data   输入字节数组
     * @param keyByte 密钥byte
     * @return 异或后的字节数组
     */
    public static byte[] xorBytes(byte[] data, byte keyByte) {
        // Writes into a new array and leaves the input untouched.
        byte[] bxorData = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bxorData[i] = (byte) (data[i] ^ keyByte);
        }
        return bxorData;
    }

    /**
     * 使用密钥对字节数组中的每个byte做异或，并返回异或后的字节数组
     *
     * @param data   输入字节数组
     * @param keyBytes 密钥
     * @return 异或后的字节数组
     */
    public static byte[] xorBytesWithKey(byte[] data, byte[] keyBytes) {
        // Applies each key byte to every data byte in turn, so the effect equals XOR with all key
        // bytes combined: key "ab" gives 0x61^0x62 = 0x03 applied to each byte. An empty key
        // returns data as is.
        byte[] result = data;
        for (int i = 0; i < keyBytes.length; i++) {
            result = xorBytes(result, keyBytes[i]);
        }
        return result;
    }

    /**
     * 对输入字符串进行解密
     *
     * @param text 输入字符串
     * @param key  密钥
     * @return 解密后的字符串
     */
    public static String decrypt(String text, String key) {
        try {
            byte[] data = Base64Codec.decodeBytes(text);
            byte[] bKey = key.getBytes("utf-8");
            data = xorBytesWithKey(data, bKey);
            // Decoded bytes are read as UTF-8, matching the charset that encrypt uses.
            String content = new String(data, "utf-8");
            return content;
        } catch (Exception e) {
            Logger.error(TAG, "", e.getMessage());
        }
        return null;
    }
}
