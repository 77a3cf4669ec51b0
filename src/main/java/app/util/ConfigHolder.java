/*
 * Holds a static JSON config that DeviceInfo reads; a failed parse keeps the prior value.
 */
package app.util;

public final class ConfigHolder {

    public static org.json.JSONObject config;

    private static void parseConfig(String configStr) {
        try {
            config = new org.json.JSONObject(configStr);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
