/*
 * Scans an SdkConfig2's rule map and returns the key of the first entry whose url starts with
 * "http", or an empty string when none does or the map is null. ConcurrentHashMap iteration order
 * is unspecified, so when several entries qualify, which key is returned is not fixed.
 */
package app.util;

import android.text.TextUtils;

import sdk.config.SdkConfig2;
import com.app.sdk.core.ConfigEntry;

import java.util.concurrent.ConcurrentHashMap;

/** 查找配置里带有 http/https 的 URL（返回对应规则键） */
public final class ConfigUrlFinder {

    /** 在 config 只读访问 */
    public static String findHttpKey(SdkConfig2 config) {
        String httpKey = "";
        ConcurrentHashMap<String, ConfigEntry> rules = config.getRules();
        if (rules != null) {
            for (String key : rules.keySet()) {
                if (TextUtils.isEmpty(key)) continue;
                ConfigEntry entry = rules.get(key);
                if (entry != null && !TextUtils.isEmpty(entry.url) && entry.url.startsWith("http")) {
                    httpKey = key;
                    break;
                }
            }
        }
        return httpKey;
    }
}
