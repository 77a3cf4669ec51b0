package com.to.base.network2;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a request payload (the encryptStr parameter): AES/CBC/PKCS5Padding with the key and
 * IV handed in, as Base64 - the same scheme ApiClient decrypts answers with.
 */
public class RequestEncryptor {

    public static String encrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("ASCII"), "AES"),
                new IvParameterSpec(iv.getBytes("ASCII")));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
