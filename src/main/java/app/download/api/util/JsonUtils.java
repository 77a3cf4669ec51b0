/*
 * Static JSON helpers that return fallback values instead of throwing. A value that cannot be read
 * becomes 0, missing settings turn patch detection off, and merging tolerates null inputs. merge
 * is the core operation, and copy and mergeAll both build new objects through it.
 */
package app.download.api.util;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.core.settings.IDownloadConfig;

/**
 * JSON 工具：取值、合并、拷贝，以及补丁 MIME 类型判断。
 */
public class JsonUtils {

    /**
     * Reads the value as a string and parses it. A missing key gives an empty string, which fails
     * to parse and returns 0. For example, 42 or "42" gives 42, but "4.2" or "abc" gives 0, as
     * does a null object.
     */
    public static long optLong(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return 0;
        }
        String value = jsonObject.optString(key);
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            //nothing to do
        }
        return 0;
    }

    /**
     * Returns true only when the settings are present, "apk_update_handler_enable" reads 1 (the
     * default when unset), and the MIME type matches exactly, case included.
     */
    public static boolean isPatchMime(IDownloadConfig downloadSettings, String mimeType) {
        if (downloadSettings == null || downloadSettings.getInt(
                "apk_update_handler_enable", 1) != 1) {
            return false;
        }
        return "application/ttpatch".equals(mimeType);
    }

    /**
     * Copies every key of src into target, overwriting existing keys, and returns the mutated
     * target. With a null src the target comes back unchanged, and with a null target the result
     * is null. Values are put by reference, so nested objects end up shared. A JSONException stops
     * the copy partway, leaving the keys already copied in place.
     */
    public static JSONObject merge(JSONObject src, JSONObject target) {
        if (src == null || target == null) {
            return target;
        }
        try {
            Iterator<String> iterator = src.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                target.put(key, src.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }

    @NonNull
    public static JSONObject copy(JSONObject src) {
        // Shallow copy: top-level keys are new, but nested objects are still shared with src.
        return merge(src, new JSONObject());
    }

    @NonNull
    public static JSONObject mergeAll(JSONObject... jsonObjects) {
        JSONObject target = new JSONObject();
        if (jsonObjects == null || jsonObjects.length == 0) {
            return target;
        }
        for (JSONObject json : jsonObjects) {
            if (json == null) {
                continue;
            }
            merge(json, target);
        }
        return target;
    }
}
