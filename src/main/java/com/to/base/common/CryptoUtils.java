package com.to.base.common;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * String encryption: AES (ECB, PKCS5 padding) with the text carried as Base64. encrypt/decrypt
 * use the key set through setKey, which CleanerApp calls at start-up with the key from
 * CipherClient (until then it is blank); the *WithKey variants take the key from the caller.
 * Empty text comes back as it is, and on any failure (no usable key, text that is not this
 * cipher's output) the text handed in is returned unchanged.
 */
public class CryptoUtils {

    private static final String TAG = "CryptoUtils";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static String key = "";

    public static void setKey(String key) {
        CryptoUtils.key = key;
    }

    public static String getKey() {
        return key;
    }

    public static String encrypt(String text) {
        return encryptWithKey(text, getKey());
    }

    public static String decrypt(String text) {
        return decryptWithKey(text, getKey());
    }

    public static String decode(String text) {
        return decrypt(text);
    }

    public static String shield(String text) {
        return decrypt(text);
    }

    public static String encryptWithKey(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(UTF8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error(TAG, "encrypt", e.getMessage());
            return text;
        }
    }

    public static String decryptWithKey(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            byte[] decrypted = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(decrypted, UTF8);
        } catch (Exception e) {
            Logger.error(TAG, "decrypt", e.getMessage());
            return text;
        }
    }
}
