package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveDayRecord {

    private int activeDayCount;
    private String appId;
    private String appUserId;
    private int recordId;
    private String lastActiveDate;
    private String lastUpdateDate;
    private String planId;
    private String sysUserId;
    private int value;

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getAppId() {
        return appId;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public int getActiveDayCount() {
        return activeDayCount;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public int getValue() {
        return value;
    }

    public static ActiveDayRecord fromJson(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        try {
            JSONObject dataObj = new JSONObject(source);
            ActiveDayRecord record = new ActiveDayRecord();
            record.activeDayCount = dataObj.optInt("activeDayCount");
            record.appId = dataObj.optString("appId");
            record.appUserId = dataObj.optString("appUserId");
            record.recordId = dataObj.optInt("id");
            record.lastActiveDate = dataObj.optString("lastActiveDate");
            record.lastUpdateDate = dataObj.optString("lastUpdateDate");
            record.planId = dataObj.optString("planId");
            record.sysUserId = dataObj.optString("sysUserId");
            record.value = dataObj.optInt("value");
            return record;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
