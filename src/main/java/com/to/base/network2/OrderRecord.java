package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecord {

    private String appId;
    private long applyTime;
    private long createdDate;
    private String failErrorMsg;
    private long finishedTime;
    private String gold;
    private String income;
    private String orderId;
    private int orderStatus;
    private String orderStatusName;
    private String sysUserId;

    public String getGold() {
        return gold;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getIncome() {
        return income;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public boolean isSucceeded() {
        return orderStatus == 2;
    }

    public String getAppId() {
        return appId;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getFailErrorMsg() {
        return failErrorMsg;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public static OrderRecord parseOrder(String orderJson) {
        if (TextUtils.isEmpty(orderJson)) {
            return null;
        }
        try {
            JSONObject arrayObj = new JSONObject(orderJson);
            return fromJsonObject(arrayObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setFailErrorMsg(String failErrorMsg) {
        this.failErrorMsg = failErrorMsg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public static OrderRecord fromJsonObject(JSONObject orderItem) {
        if (orderItem == null) {
            return null;
        }
        OrderRecord result = new OrderRecord();
        result.setAppId(orderItem.optString("appId"));
        result.setApplyTime(orderItem.optLong("applyTime"));
        result.setCreatedDate(orderItem.optLong("createdDate"));
        result.setFailErrorMsg(orderItem.optString("failErrorMsg"));
        result.setFinishedTime(orderItem.optLong("finishedTime"));
        result.setGold(orderItem.optString("gold"));
        result.setIncome(orderItem.optString("income"));
        result.setOrderId(orderItem.optString("orderId"));
        result.setOrderStatus(orderItem.optInt("orderStatus"));
        result.setOrderStatusName(orderItem.optString("orderStatusName"));
        result.setSysUserId(orderItem.optString("sysUserId"));
        return result;
    }
}
