/*
 * Parses a JSON object holding a current and a target progress number into two doubles; empty or
 * unparseable text gives null.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressInfo {
    private double targetValue;
    private double currentValue;

    public ProgressInfo() {
    }

    public double getTargetValue() {
        return targetValue;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setTargetValue(double targetValue) {
        this.targetValue = targetValue;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }


    /**
     * The JSON keys are curProgressValue and targetProgressValue, not the field names. For
     * {"curProgressValue":3,"targetProgressValue":10} the result holds 3.0 and 10.0, and an absent
     * key leaves NaN.
     */
    public static ProgressInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            ProgressInfo mProgressInfo = new ProgressInfo();
            mProgressInfo.currentValue = jsonObject.optDouble("curProgressValue");
            mProgressInfo.targetValue = jsonObject.optDouble("targetProgressValue");
            return mProgressInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
