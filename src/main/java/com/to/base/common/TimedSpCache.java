/*
 * Caches values in the preference file named by SP_FILE_NAME so that they count only on the day
 * they were written. Each write wraps the value and the current time in a JSON string. Each read
 * parses that string back and discards it unless DateUtils finds the stored time and now on the
 * same day. The typed getters cast the result of getTimed and fall back to their default on null.
 */
package com.to.base.common;

import android.text.TextUtils;

import com.lib.common.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedSpCache {
    public static final String SP_FILE_NAME = "ToDaySPUtils";

    /**
     * JSON errors are only printed, so the string may lack fields; JSONObject.put drops a null
     * value, which later reads as missing.
     */
    private static <T> String buildTimedJson(long time, T value) {
        JSONObject json = new JSONObject();
        try {
            json.put("time", time);
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // Returns the stored value only while it was written on the current day.
    public static <T> T getTimed(String key) {
        String spjson = PrefsHelper.getInstance(SP_FILE_NAME).getString(key);
        if (!TextUtils.isEmpty(spjson)) {
            try {
                JSONObject json = new JSONObject(spjson);
                long when = json.optLong("time");
                Object value = json.opt("value");
                // A missing time reads as 0, which is not today, so such entries return null;
                // stale entries are ignored but not removed.
                if (DateUtils.isSameDay(when, System.currentTimeMillis())) {
                    return (T) value;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static <T> void putTimed(String key, T value) {
        PrefsHelper.getInstance(SP_FILE_NAME).putString2(key, buildTimedJson(System.currentTimeMillis(), value));
    }

    public static <T> boolean putTimedCommit(String key, T value) {
        // Returns the result that commitString reports, whereas putTimed returns nothing.
        return PrefsHelper.getInstance(SP_FILE_NAME).commitString(key, buildTimedJson(System.currentTimeMillis(), value));
    }

    public static String getStringTimed(String key, String defaultValue) {
        String ret = (String) getTimed(key);
        if (ret == null) {
            ret = defaultValue;
        }
        return ret;
    }

    public static int getIntTimed(String key, int defaultValue) {
        Integer ret = (Integer) getTimed(key);
        if (ret == null) {
            return defaultValue;
        }
        return ret.intValue();
    }

    public static boolean getBooleanTimed(String key, boolean defaultValue) {
        Boolean ret = (Boolean) getTimed(key);
        if (ret == null) {
            return defaultValue;
        }
        return ret.booleanValue();
    }
}
