package com.to.base.network2;

import android.text.TextUtils;

import com.to.base.common.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressStatus {
    public boolean enabled;
    public int primaryCount;
    public int secondaryCount;
    public int totalCount;
    public int level;

    public static ProgressStatus fromJson(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(source);
            ProgressStatus record = new ProgressStatus();
            record.enabled = json.optInt(CryptoUtils.decrypt("")) == 1;
            record.totalCount = json.optInt(CryptoUtils.decrypt(""));
            record.level = json.optInt(CryptoUtils.decrypt(""));
            JSONObject primary = json.optJSONObject(CryptoUtils.decrypt(""));
            if (primary != null) {
                record.primaryCount = primary.optInt(CryptoUtils.decrypt(""));
            }
            JSONObject secondary = json.optJSONObject(CryptoUtils.decrypt(""));
            if (secondary != null) {
                record.secondaryCount = secondary.optInt(CryptoUtils.decrypt(""));
            }
            return record;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
