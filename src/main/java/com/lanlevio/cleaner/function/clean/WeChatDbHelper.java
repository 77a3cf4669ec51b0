/*
 * Loads WeChat table names from an encrypted asset and sorts them into two lists by a category
 * field. Each asset line is Base64 text that decryptDes turns into plaintext using a DES/CBC
 * cipher, which createCipher builds from a fixed key and IV. The plaintext is split into a name
 * and a category. getAppSignature stands apart: it joins the app's signing certificates as
 * character strings.
 */
package com.lanlevio.cleaner.function.clean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.to.base.common.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class WeChatDbHelper {
    private static String desKey = "DES_KEY_PLACEHOLDER";
    private static final byte[] iv = "12345678".getBytes();
    private static final String TAG = "WxDBHelper";


    public static Map<Integer, List<String>> loadWechatTables(Context context) {
        // Keys 1 and 2 are always present, so callers get a two-entry map even if the asset cannot
        // be read.
        Map<Integer, List<String>> tables = new HashMap<>(2);
        List<String> msgTbNames = new ArrayList<>();
        List<String> imageMsgTbNames = new ArrayList<>();

        tables.put(1, msgTbNames);
        tables.put(2, imageMsgTbNames);

        BufferedReader br;
        try {
            InputStream inputStream = context.getAssets().open("database/wechat.db");
            br = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = br.readLine()) != null) {
                // A line that fails to decrypt comes back as an empty string and is skipped by the
                // next check.
                line = decryptDes(desKey, line);
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                String[] info = line.split(",");
                // Expected plaintext is "name,category", and an empty category counts as 0. A line
                // without a comma throws, and the catch below ends the reading with the tables
                // filled so far.
                int category = TextUtils.isEmpty(info[1]) ? 0 : Integer.parseInt(info[1]);
                String name = info[0];

                Logger.debug(TAG, category + " # " + name);

                // Category 0 goes to key 1 and category 1 to key 2; other categories are ignored.
                switch (category) {
                    case 0:
                        msgTbNames.add(name);
                        break;
                    case 1:
                        imageMsgTbNames.add(name);
                        break;
                }
            }
            // Reached only when reading completes.
            br.close();
        } catch (Exception e) {
        }

        return tables;
    }

    public static String getAppSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder builder = new StringBuilder();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Signatures are appended back to back with no separator. If the package lookup fails,
            // an empty string is returned.
            for (Signature signature : packageInfo.signatures) {
                builder.append(signature.toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static String decryptDes(String strKey, String strMing) {
        String strMi = "";
        byte[] byteMi;
        byte[] byteMing;
        try {
            Cipher cipher = createCipher(strKey, Cipher.DECRYPT_MODE);
            // Decodes the whole line from Base64, then doFinal decrypts it and strips the padding.
            // The bytes become a String in the platform default charset.
            byteMi = Base64.decode(strMing, Base64.DEFAULT);
            byteMing = cipher.doFinal(byteMi);
            strMi = new String(byteMing);
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return strMi;
    }

    /**
     * @param strKey    密钥生成
     * @param parameter 加密模式或解密模式
     */

    private static Cipher createCipher(String strKey, int parameter) {
        Cipher cipher = null;
        SecretKey key;
        try {
            // DESKeySpec uses the first 8 bytes of the key string and throws if there are fewer.
            // Any exception here is caught, and the method then returns null.
            DESKeySpec desKeySpec = new DESKeySpec(strKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            key = keyFactory.generateSecret(desKeySpec);
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The IV must be 8 bytes to match the DES block size for CBC.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(parameter, key, ivParameterSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cipher;
    }

}
