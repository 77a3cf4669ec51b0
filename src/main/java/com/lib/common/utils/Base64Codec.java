package com.lib.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 text without line breaks. decode gives the UTF-8 text of the decoded bytes, decodeBytes
 * the bytes themselves.
 */
public class Base64Codec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException when the text is not Base64.
     */
    public static byte[] decodeBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String decode(String text) {
        return new String(decodeBytes(text), UTF_8);
    }
}
