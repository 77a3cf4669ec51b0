/*
 * Computes an uppercase-then-lowercased MD5 hex digest of a string's bytes, returning "" on any
 * failure.
 */
package app.util;

import java.security.MessageDigest;

/**
 * MD5工具类.
 */
public final class Md5Util {

    private static char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * MD5摘要，返回小写十六进制字符串；失败时返回空串
     */
    public static String md5(String text) {
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes by that
            // charset; null text throws and yields "".
            msgDigest.update(text.getBytes());
            byte[] bytes = msgDigest.digest();
            String digest = toHex(bytes);
            return digest.toLowerCase();
        } catch (Exception e) {
        }
        return "";
    }

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte becomes two characters, high nibble first; e.g. 0xA3 gives "A" then "3",
            // later lowercased to "a3".
            ret.append(HEX_CHARS[(bytes[index] & 0xF0) >>> 4]);
            ret.append(HEX_CHARS[bytes[index] & 0x0F]);
        }

        return ret.toString();
    }
}
