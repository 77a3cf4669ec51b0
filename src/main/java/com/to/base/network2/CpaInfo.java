package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CpaInfo {

    private String cpaValue;

    public boolean isCpaEnabled() {
        return "1".equals(cpaValue);
    }

    public static CpaInfo fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            CpaInfo result = new CpaInfo();
            result.cpaValue = object.optString("cpa");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
