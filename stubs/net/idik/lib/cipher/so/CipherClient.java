/*
 * Stand-in for net.idik.lib.cipher.so.CipherClient, the native key store that the cipher.so Gradle
 * plugin generates at build time (not served by any registry). The keys are not in the source; they
 * are read from a setting:
 *   - the Java system property "cipher.so.<name>", else
 *   - the entry <name> of the properties file SETTINGS (src/main/assets/cipher.so.properties, which
 *     ships with blank values and is read through the class loader, so no Context is needed), else
 *   - "" (blank).
 */
package net.idik.lib.cipher.so;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class CipherClient {

    public static final String SETTINGS = "assets/cipher.so.properties";
    private static final String PROPERTY_PREFIX = "cipher.so.";

    private static Properties settings;

    private CipherClient() {
    }

    public static String encryptKey1() {
        return get("encryptKey1");
    }

    public static String encryptKey2() {
        return get("encryptKey2");
    }

    public static String AES_RESP_KEY() {
        return get("AES_RESP_KEY");
    }

    public static String AES_RESP_IV() {
        return get("AES_RESP_IV");
    }

    private static String get(String name) {
        String value = System.getProperty(PROPERTY_PREFIX + name);
        if (value != null) {
            return value;
        }
        return settings().getProperty(name, "").trim();
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            Properties loaded = new Properties();
            ClassLoader loader = CipherClient.class.getClassLoader();
            InputStream in = loader == null ? null : loader.getResourceAsStream(SETTINGS);
            if (in != null) {
                try {
                    loaded.load(in);
                } catch (IOException e) {
                    loaded.clear();
                } finally {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            settings = loaded;
        }
        return settings;
    }
}
