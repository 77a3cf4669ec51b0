package com.lib.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * One shared Gson for turning objects into JSON and back.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson2(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for null, empty or malformed JSON.
     */
    public static <T> T fromJson2(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
