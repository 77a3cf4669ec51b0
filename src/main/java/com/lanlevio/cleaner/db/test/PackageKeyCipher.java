/*
 * Encrypts a string with CipherUtils, using as key the Base64 form of the running application's
 * package name, so any code that knows the package name can derive the same key.
 */
package com.lanlevio.cleaner.db.test;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.Base64Codec;
import com.lib.common.utils.CipherUtils;

import java.security.GeneralSecurityException;

public class PackageKeyCipher {

    public static String encryptWithPackageKey(String source){
        String result = null;

        getPackageKey();
        try {
            result = CipherUtils.encrypt(getPackageKey(), source);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Returns null when CipherUtils throws a GeneralSecurityException; the stack trace is
        // printed and nothing is rethrown.
        return result;
    }

    // The key is the Base64 form of the application's package name.
    private static String getPackageKey(){
        return Base64Codec.encode(
                BaseApplication.getInstance().getPackageName().getBytes());
    }
}
