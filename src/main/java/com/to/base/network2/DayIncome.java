/*
 * Reads one day's income record from a JSON object that is already parsed; after parsing, only the
 * status can be changed, through setStatus.
 */
package com.to.base.network2;

import org.json.JSONObject;

public class DayIncome {
    private int status;
    private String statusName;
    private int dayNum;
    private double income;
    private String appId;
    private String id;
    private String documents;

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getDayNum() {
        return dayNum;
    }

    public double getIncome() {
        return income;
    }

    public String getAppId() {
        return appId;
    }

    public String getId() {
        return id;
    }

    public String getDocuments() {
        return documents;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes a JSONObject rather than a string and returns null for null, so optJSONObject results
     * can be passed straight in. Missing numeric keys give 0, except income, which optDouble
     * leaves as NaN.
     */
    public static DayIncome fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        DayIncome dayIncome = new DayIncome();
        dayIncome.appId = json.optString("appId");
        dayIncome.dayNum = json.optInt("dayNum");
        dayIncome.documents = json.optString("documents");
        dayIncome.id = json.optString("id");
        dayIncome.income = json.optDouble("income");
        dayIncome.status = json.optInt("status");
        dayIncome.statusName = json.optString("statusName");
        return dayIncome;
    }
}
