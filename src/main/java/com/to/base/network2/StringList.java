/*
 * Parses a JSON array string into a list of strings.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StringList {
    /**
     * Initialised here, so an instance made with new StringList() has an empty list rather than
     * null.
     */
    public List<String> values = new ArrayList<>();

    public static StringList fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            StringList stringList = new StringList();
            JSONArray jsonArray = new JSONArray(json);
            for(int i = 0;i<jsonArray.length();i++){
                // optString turns non-string elements into their text form, so [1,"a"] gives "1"
                // and "a".
                stringList.values.add(jsonArray.optString(i));
            }
            return stringList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
