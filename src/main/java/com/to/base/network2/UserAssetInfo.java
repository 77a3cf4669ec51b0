/*
 * Holds one user's asset, red packet and check-in counters for an app, parsed from and written
 * back to a JSON object string. Balances such as the red packet and gold amounts are kept as
 * strings exactly as sent. Flags and day counts are ints, and the remaining cost is a double.
 * fromJson and toJson use the same key strings, so a value written by toJson is read back by
 * fromJson. The int flags have getters and setters whose names drop the leading "is".
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户某个appid下面的资产信息model对象
 */

public class UserAssetInfo {
    private String appId;

    private String appUserId;

    private String sysUserId;

    private String leftRedpacket;

    private String leftGold;

    /**是否是新用户点击红包的
     */
    private int isNewUserRedPacket;

    private  String currentRedpacket;

    private int continuousCheckinDays;

    private int isTodayCheckin;

    private int isNewUserWithdraw;

    private int totalCheckinDays;

    /**
     * An int sequence number, separate from the currentRedpacket string; the two are parsed and
     * written independently.
     */
    private int currentRedPacketSeq;

    /**
     * Parsed with optDouble, so it is NaN rather than 0 when the key is missing.
     */
    private double leftCost;

    private String newLeftRedpacket;

    private String newSumRedpacket;

    private int totalLoginDays;

    public int getTotalLoginDays() {
        return totalLoginDays;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    /**
     * Returns the raw int read from isTodayChekcin rather than a boolean, so callers compare it
     * themselves.
     */
    public int getTodayCheckin() {
        return isTodayCheckin;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public int getNewUserWithdraw() {
        return isNewUserWithdraw;
    }

    /**
     * Builds a new JSON object on every call. org.json's put removes the key instead of storing it
     * when a string field is null, so unset strings are absent from the output. Int fields always
     * appear, as 0 when unset. Returns null if any put throws.
     */
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", appId);
            jsonObject.put("appUserId", appUserId);
            jsonObject.put("sysUserId", sysUserId);
            jsonObject.put("leftRedpacket", leftRedpacket);
            jsonObject.put("leftGold", leftGold);
            jsonObject.put("isNewUserRedPacket", isNewUserRedPacket);
            jsonObject.put("currentRedpacket", currentRedpacket);
            // The keys continuousChekcinDays and isTodayChekcin are spelled differently from the
            // field names. fromJson reads the same spellings, so changing them on only one side
            // would lose these two values on a round trip.
            jsonObject.put("continuousChekcinDays", continuousCheckinDays);
            jsonObject.put("isTodayChekcin", isTodayCheckin);
            jsonObject.put("isNewUserWithdraw", isNewUserWithdraw);
            jsonObject.put("totalCheckinDays", totalCheckinDays);
            jsonObject.put("currentRedPacketSeq", currentRedPacketSeq);
            jsonObject.put("leftCost", leftCost);
            jsonObject.put("newLeftRedpacket", newLeftRedpacket);
            jsonObject.put("newSumRedpacket", newSumRedpacket);
            jsonObject.put("totalLoginDays", totalLoginDays);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setLeftRedpacket(String leftRedpacket) {
        this.leftRedpacket = leftRedpacket;
    }

    public String getNewSumRedpacket() {
        return newSumRedpacket;
    }

    public String getNewLeftRedpacket() {
        return newLeftRedpacket;
    }

    public String getAppId() {
        return appId;
    }

    /** 总的签到天数
     */
    public int getTotalCheckinDays() {
        return totalCheckinDays;
    }

    public String getLeftRedpacket() {
        return leftRedpacket;
    }

    public void setLeftGold(String leftGold) {
        this.leftGold = leftGold;
    }

    public void setNewUserRedPacket(int newUserRedPacket) {
        isNewUserRedPacket = newUserRedPacket;
    }

    public String getLeftGold() {
        return leftGold;
    }

    /** 获取用户的剩余花费
     */
    public double getLeftCost() {
        return leftCost;
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object. Missing string
     * keys become empty strings and missing int keys become 0. For example, parsing the toJson
     * output of an object whose leftGold was null gives leftGold as an empty string, not null.
     */
    public static UserAssetInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            UserAssetInfo userAssetInfo = new UserAssetInfo();
            JSONObject jsonObject = new JSONObject(json);
            userAssetInfo.setAppId(jsonObject.optString("appId"));
            userAssetInfo.setAppUserId(jsonObject.optString("appUserId"));
            userAssetInfo.setLeftRedpacket(jsonObject.optString("leftRedpacket"));
            userAssetInfo.setLeftGold(jsonObject.optString("leftGold"));
            userAssetInfo.setSysUserId(jsonObject.optString("sysUserId"));
            userAssetInfo.setNewUserRedPacket(jsonObject.optInt("isNewUserRedPacket"));
            userAssetInfo.setCurrentRedpacket(jsonObject.optString("currentRedpacket"));
            userAssetInfo.setContinuousCheckinDays(jsonObject.optInt("continuousChekcinDays"));
            userAssetInfo.setTodayCheckin(jsonObject.optInt("isTodayChekcin"));
            userAssetInfo.setNewUserWithdraw(jsonObject.optInt("isNewUserWithdraw"));
            userAssetInfo.setTotalCheckinDays(jsonObject.optInt("totalCheckinDays"));
            userAssetInfo.setCurrentRedPacketSeq(jsonObject.optInt("currentRedPacketSeq"));
            // These last four fields are assigned directly rather than through setters, because
            // they have no setters.
            userAssetInfo.leftCost = jsonObject.optDouble("leftCost");
            userAssetInfo.newLeftRedpacket = jsonObject.optString("newLeftRedpacket");
            userAssetInfo.newSumRedpacket = jsonObject.optString("newSumRedpacket");
            userAssetInfo.totalLoginDays = jsonObject.optInt("totalLoginDays");

            return userAssetInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getNewUserRedPacket() {
        return isNewUserRedPacket;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getCurrentRedpacket() {
        return currentRedpacket;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNewUserWithdraw(int newUserWithdraw) {
        isNewUserWithdraw = newUserWithdraw;
    }

    public void setCurrentRedpacket(String currentRedpacket) {
        this.currentRedpacket = currentRedpacket;
    }

    public void setTotalCheckinDays(int totalCheckinDays) {
        this.totalCheckinDays = totalCheckinDays;
    }

    public void setCurrentRedPacketSeq(int currentRedPacketSeq) {
        this.currentRedPacketSeq = currentRedPacketSeq;
    }

    public void setTodayCheckin(int todayCheckin) {
        isTodayCheckin = todayCheckin;
    }

    public void setContinuousCheckinDays(int continuousCheckinDays) {
        this.continuousCheckinDays = continuousCheckinDays;
    }

    public int getCurrentRedPacketSeq() {
        return currentRedPacketSeq;
    }

    public int getContinuousCheckinDays() {
        return continuousCheckinDays;
    }
}
