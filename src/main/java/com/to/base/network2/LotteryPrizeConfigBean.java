/*
 * Describes one prize entry and moves it between a JSON object, Java fields and an Android Parcel.
 * fromJson takes an already parsed JSONObject, so it cannot hit a parse error. The Parcel writer
 * and reader keep the same seven-field order.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LotteryPrizeConfigBean implements Parcelable {
    private int activityId;
    private int id;
    private String name;
    private String picUrl;
    private int targetType;
    private int type;
    /**
     * Held as a double, but setValue accepts only an int. Values set in code are therefore whole
     * numbers, while JSON or a Parcel can supply fractions.
     */
    private double value;

    public LotteryPrizeConfigBean() {
    }

    public int getTargetType() {
        return targetType;
    }

    public double getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * Used by Parcel readers to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<LotteryPrizeConfigBean> CREATOR = new Creator<LotteryPrizeConfigBean>() {
        @Override
        public LotteryPrizeConfigBean createFromParcel(Parcel in) {
            return new LotteryPrizeConfigBean(in);
        }

        @Override
        public LotteryPrizeConfigBean[] newArray(int size) {
            return new LotteryPrizeConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order and types here must match the Parcel constructor field for field, with value written
     * as a double.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activityId);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
        dest.writeInt(this.targetType);
        dest.writeInt(this.type);
        dest.writeDouble(this.value);
    }

    protected LotteryPrizeConfigBean(Parcel in) {
        this.activityId = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.picUrl = in.readString();
        this.targetType = in.readInt();
        this.type = in.readInt();
        this.value = in.readDouble();
    }

    /**
     * A null object yields null. Missing int keys become 0 and missing strings become empty. A
     * missing "value" becomes NaN from optDouble, so for such a prize both getValue() > 0 and
     * getValue() == 0 are false.
     */
    public static LotteryPrizeConfigBean fromJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        LotteryPrizeConfigBean prize = new LotteryPrizeConfigBean();
        prize.activityId = jsonObject.optInt("activityId");
        prize.id = jsonObject.optInt("id");
        prize.name = jsonObject.optString("name");
        prize.picUrl = jsonObject.optString("picUrl");
        prize.targetType = jsonObject.optInt("targetType");
        prize.type = jsonObject.optInt("type");
        prize.value = jsonObject.optDouble("value");
        return prize;
    }
}
