package com.to.base.network;

import android.util.Base64;

/**
 * Base64 on bytes, for the form body of HttpUtils.
 */
public class ByteCodec {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
