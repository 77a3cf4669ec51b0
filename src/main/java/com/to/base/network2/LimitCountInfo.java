/*
 * Holds three counters parsed from a JSON object string, with getters and setters so the counts
 * can be adjusted locally after parsing.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**次数限制信息
 */
public class LimitCountInfo {
    private int limitCount;
    private int curTotalCount;
    private int restLimitCount;

    public int getLimitCount() {
        return limitCount;
    }

    public int getCurTotalCount() {
        return curTotalCount;
    }

    public int getRestLimitCount() {
        return restLimitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setCurTotalCount(int curTotalCount) {
        this.curTotalCount = curTotalCount;
    }

    public void setRestLimitCount(int restLimitCount) {
        this.restLimitCount = restLimitCount;
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object. A missing
     * counter key reads as 0, so {"limitCount":3} gives limit 3, current 0 and rest 0. The three
     * values are taken as sent and are not checked against each other.
     */
    public static LimitCountInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            LimitCountInfo limitCountInfo = new LimitCountInfo();
            JSONObject jsonObject = new JSONObject(json);
            limitCountInfo.curTotalCount = jsonObject.optInt("curTotalCount");
            limitCountInfo.limitCount = jsonObject.optInt("limitCount");
            limitCountInfo.restLimitCount = jsonObject.optInt("restLimitCount");
            return limitCountInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
