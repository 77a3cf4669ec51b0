/*
 * Holds the outcome of a withdrawal application, built from a JSON string by fromJson or rebuilt
 * from a Parcel. The polling flag is stored as the raw int from the "isPoll" key and turned into a
 * boolean only by isPoll(). writeToParcel and the Parcel constructor share one seven-field order
 * that must stay in step.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawApplyResult implements Parcelable{
    /**
     * Raw flag from the JSON key "isPoll"; setPoll stores the int unchanged.
     */
    private int poll;
    private String orderId;
    private int pollNum;
    private String income;
    private long applyTime;
    private int orderStatus;
    private String orderStatusName;

    public WithdrawApplyResult() {
    }

    /**
     * Null or empty text returns null without parsing, and malformed JSON is logged and also
     * returns null. Missing numeric keys give 0 and missing strings give empty strings, so an
     * applyTime of 0 cannot be told apart from an absent time.
     */
    public static WithdrawApplyResult fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            WithdrawApplyResult applyResult = new WithdrawApplyResult();
            applyResult.setPoll(jsonObject.optInt("isPoll"));
            applyResult.setOrderId(jsonObject.optString("orderId"));
            applyResult.setPollNum(jsonObject.optInt("pollNum"));
            // Income stays a string exactly as sent, so no number formatting or rounding happens
            // here.
            applyResult.setIncome(jsonObject.optString("income"));
            applyResult.setApplyTime(jsonObject.optLong("applyTime"));
            applyResult.setOrderStatus(jsonObject.optInt("orderStatus"));
            applyResult.setOrderStatusName(jsonObject.optString("orderStatusName"));
            return applyResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    /**
     * True only for exactly 1, so flags of 0, 2 or -1 all give false.
     */
    public boolean isPoll() {
        return poll == 1;
    }

    public int getPollNum() {
        return pollNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setPoll(int poll) {
        this.poll = poll;
    }

    public void setPollNum(int pollNum) {
        this.pollNum = pollNum;
    }

    public static final Creator<WithdrawApplyResult> CREATOR = new Creator<WithdrawApplyResult>() {
        @Override
        public WithdrawApplyResult createFromParcel(Parcel in) {
            return new WithdrawApplyResult(in);
        }

        @Override
        public WithdrawApplyResult[] newArray(int size) {
            return new WithdrawApplyResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order and types here must match the Parcel constructor, including applyTime as a long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.poll);
        dest.writeString(this.orderId);
        dest.writeInt(this.pollNum);
        dest.writeString(this.income);
        dest.writeLong(this.applyTime);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderStatusName);
    }

    protected WithdrawApplyResult(Parcel in) {
        this.poll = in.readInt();
        this.orderId = in.readString();
        this.pollNum = in.readInt();
        this.income = in.readString();
        this.applyTime = in.readLong();
        this.orderStatus = in.readInt();
        this.orderStatusName = in.readString();
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getOrderId() {
        return orderId;
    }
}
