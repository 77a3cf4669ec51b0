/*
 * Resolves download settings by layering a per-task JSON, parsed from a DownloadInfo's extra
 * string, over the global remote JSON. Getters use a task value only when the key is present there
 * and not mapped to 1 in disabled_task_keys; otherwise they read the global JSON. Boolean flags
 * come instead from the bugfix sub-objects, task first then global, each with an optional default
 * entry. Resolved instances are kept in a one-entry fast path, current, and a LruMap keyed by task
 * id. loadSettings reads the global switches that these lookups depend on.
 */
package downloader.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.ipc.LruMap;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.download.core.settings.IDownloadConfig;

public class DownloadSettings implements IDownloadConfig {
    /**
     * Read without locking, so each method copies it to a local before comparing.
     */
    private static DownloadSettings current;
    /**
     * When set, parseInfo, loadSettingsForTask and forJson yield EMPTY and bind does nothing, so
     * no new task settings are built.
     */
    private static boolean disableTaskSetting;
    private static JSONObject disabledTaskKeys;
    private static JSONObject bugfixConfig;
    private static Boolean bugfixDefault;

    private static final LruMap<Integer, DownloadSettings> cache = new LruMap<>(16, 16);
    /**
     * Created before the static block runs; its null json means the constructor never reads
     * disabledTaskKeys.
     */
    private static final DownloadSettings EMPTY = new DownloadSettings(null);

    static {
        loadSettings();
    }

    private final JSONObject json;
    private final JSONObject bugfixJson;
    private final Boolean defaultEnabled;
    private int taskId;

    private DownloadSettings(JSONObject json) {
        this.json = json;
        JSONObject bugfix = null;
        Boolean defaultEnabled = null;
        // A disabled bugfix key drops the task's whole bugfix object, and a disabled default key
        // drops only its fallback. For {"bugfix":{"default":1}} defaultEnabled is true; with no
        // default entry it stays null and getBoolean moves on to the global layer.
        if (json != null && !isDisabledTaskKey("bugfix")) {
            bugfix = json.optJSONObject("bugfix");
            if (bugfix != null && bugfix.has("default") && !isDisabledTaskKey("default")) {
                defaultEnabled = bugfix.optInt("default", 0) == 1;
            }
        }
        this.bugfixJson = bugfix;
        this.defaultEnabled = defaultEnabled;
    }

    public static boolean isDisabledTaskKey(String key) {
        return disabledTaskKeys != null && disabledTaskKeys.optInt(key, 0) == 1;
    }

    public JSONArray getJSONArray(String key) {
        // If the task JSON has the key but not an array there, the result is null, not the global
        // value.
        if (json != null && json.has(key) && !isDisabledTaskKey(key)) {
            return json.optJSONArray(key);
        }
        return getGlobalJson().optJSONArray(key);
    }

    public JSONObject getJSONObject(String key) {
        if (json != null && json.has(key) && !isDisabledTaskKey(key)) {
            return json.optJSONObject(key);
        }
        return getGlobalJson().optJSONObject(key);
    }

    @NonNull
    public static JSONObject getGlobalJson() {
        return DownloadComponents.getRemoteJson();
    }

    /**
     * Writes into the global bugfix layer, creating it if absent; a later loadSettings reassigns
     * bugfixConfig from the remote JSON.
     */
    public static void setBugfixFlag(String key, boolean value) {
        try {
            if (bugfixConfig == null) {
                bugfixConfig = new JSONObject();
            }
            bugfixConfig.put(key, value ? 1 : 0);
        } catch (JSONException ignored) {
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public static void clear(int taskId) {
        DownloadSettings cur = current;
        if (cur != null && cur.taskId == taskId) {
            current = null;
        }
        synchronized (cache) {
            cache.remove(taskId);
        }
    }

    @NonNull
    public static DownloadSettings forTask(int taskId) {
        return resolve(taskId, null);
    }

    @NonNull
    public static DownloadSettings forDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return EMPTY;
        }
        return resolve(info.getId(), info);
    }

    /**
     * Instances built earlier keep the bugfix object they read at construction, but read
     * disabledTaskKeys and the global bugfix layer at each call.
     */
    public static void loadSettings() {
        JSONObject globalJson = DownloadComponents.getRemoteJson();
        disableTaskSetting = globalJson.optInt("disable_task_setting", 0) == 1;
        disabledTaskKeys = globalJson.optJSONObject("disabled_task_keys");
        JSONObject bugfix = globalJson.optJSONObject("bugfix");
        Boolean defaultEnabled = null;
        if (bugfix != null && bugfix.has("default")) {
            defaultEnabled = bugfix.optInt("default", 0) == 1;
        }
        bugfixConfig = bugfix;
        bugfixDefault = defaultEnabled;
    }

    @NonNull
    public static DownloadSettings empty() {
        return EMPTY;
    }

    /**
     * Checks the fast path, then the LruMap, and only on a miss builds settings, from info's extra
     * when info is given, otherwise by fetching the DownloadInfo for taskId. A miss that yields
     * EMPTY is cached too, so the task is not looked up again until clear.
     */
    private static DownloadSettings resolve(int taskId, DownloadInfo info) {
        // Fast path cache, only one entry
        DownloadSettings currentCache = current;
        if (currentCache != null && currentCache.taskId == taskId) {
            return currentCache;
        }
        // slow path cache
        DownloadSettings settings;
        synchronized (cache) {
            settings = cache.get(taskId);
        }
        if (settings == null) {
            settings = info == null ? loadSettingsForTask(taskId) : parseInfo(info);
            synchronized (cache) {
                cache.put(taskId, settings);
            }
        }
        settings.taskId = taskId;
        current = settings;
        return settings;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * A disabled key skips the task layer, default included. For a task bugfix
     * {"a":0,"default":1}, a is false and any other key true; with no task bugfix and a global
     * bugfix {"b":1}, b is true and other keys get defaultValue unless the global object has a
     * default.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // From DownloadInfo settings
        if (bugfixJson != null && !isDisabledTaskKey(key)) {
            if (bugfixJson.has(key)) {
                return bugfixJson.optInt(key, defaultValue ? 1 : 0) == 1;
            }
            if (defaultEnabled != null) {
                return defaultEnabled;
            }
        }
        // Global settings
        if (bugfixConfig != null) {
            if (bugfixConfig.has(key)) {
                return bugfixConfig.optInt(key, defaultValue ? 1 : 0) == 1;
            }
            if (bugfixDefault != null) {
                return bugfixDefault;
            }
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        if (json != null && json.has(key) && !isDisabledTaskKey(key)) {
            return json.optInt(key, defaultValue);
        }
        return getGlobalJson().optInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        if (json != null && json.has(key) && !isDisabledTaskKey(key)) {
            return json.optLong(key, defaultValue);
        }
        return getGlobalJson().optLong(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        if (json != null && json.has(key) && !isDisabledTaskKey(key)) {
            return json.optDouble(key, defaultValue);
        }
        return getGlobalJson().optDouble(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        if (json != null && json.has(key) && !isDisabledTaskKey(key)) {
            return json.optString(key, defaultValue);
        }
        return getGlobalJson().optString(key, defaultValue);
    }

    /**
     * Matches by object identity, not content. A newly built instance becomes current but is not
     * put in the LruMap.
     */
    @NonNull
    public static DownloadSettings forJson(JSONObject json) {
        // Do not create DownloadSettings for null or global json
        if (json == null || json == getGlobalJson() || disableTaskSetting) {
            return EMPTY;
        }
        // Reuse `json` with current downloadInfo, if possible
        DownloadSettings cur = current;
        if (cur != null && cur.json == json) {
            return cur;
        }
        // Else search by reference
        synchronized (cache) {
            for (DownloadSettings setting : cache.values()) {
                if (setting.json == json) {
                    return (current = setting);
                }
            }
        }
        // Cache new, unknown json
        return (current = new DownloadSettings(json));
    }

    /**
     * Finds the instance wrapping this exact json (current, a cached one, or a new one), stamps
     * taskId on it and caches it under taskId. If task 3 used j, bind(7, j) leaves cache keys 3
     * and 7 both pointing at one instance whose taskId is 7.
     */
    public static void bind(int taskId, JSONObject json) {
        // Do not create DownloadSettings for null or global json
        if (json == null || json == getGlobalJson() || disableTaskSetting) {
            return;
        }
        DownloadSettings cur;
        synchronized (cache) {
            cur = current;
            // Make sure `current` is updated to the correct downloadInfo
            if (cur == null || cur.json != json) {
                // Search by reference
                cur = null;
                for (DownloadSettings setting : cache.values()) {
                    if (setting.json == json) {
                        cur = setting;
                        cur.taskId = taskId;
                        break;
                    }
                }
                // Or create settings for the unknown json
                if (cur == null) {
                    cur = new DownloadSettings(json);
                    cur.taskId = taskId;
                }
                current = cur;
            } else {
                cur.taskId = taskId;
            }
            cache.put(taskId, cur);
        }
    }

    /**
     * An empty extra or one that does not parse as a JSON object yields EMPTY; parse errors are
     * only printed.
     */
    private static DownloadSettings parseInfo(DownloadInfo info) {
        if (disableTaskSetting) {
            return EMPTY;
        }
        try {
            String extra = info.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                JSONObject json = new JSONObject(extra);
                return new DownloadSettings(json);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return EMPTY;
    }

    /**
     * A missing context or unknown download id yields EMPTY.
     */
    private static DownloadSettings loadSettingsForTask(int downloadId) {
        if (disableTaskSetting) {
            return EMPTY;
        }
        Context context = DownloadComponents.getContext();
        if (context != null) {
            DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
            if (info != null) {
                return parseInfo(info);
            }
        }
        return EMPTY;
    }
}
