/*
 * Holds one lottery activity's settings, filled either from a JSON string via fromJson or from a
 * Parcel when passed between Android components. fromJson writes every field directly, including
 * headerPicUrl, ruleUrl and footerExplainDesc. Those three have no setters, so they get values
 * only from JSON or a Parcel. writeToParcel and the Parcel constructor must handle the fifteen
 * fields in exactly the same order and with the same types. CREATOR is how the platform rebuilds
 * instances on the receiving side.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryActivityConfig implements Parcelable {
    private int id;
    private String appId;
    /**
     * Start and end times are kept as the raw strings from JSON; nothing here parses or compares
     * them.
     */
    private String startTime;
    private String endTime;
    private boolean status;
    private int addCountLimit;
    private String title;
    private String prizeName;
    private String prizePicUrl;
    private String headerPicUrl;
    private int finishValue;
    private boolean abTest;
    private String abTestStatus;
    private String ruleUrl;
    private String footerExplainDesc;

    /**
     * Fields keep Java defaults (null strings, 0, false) until set. fromJson differs: there,
     * absent string keys become empty strings instead.
     */
    public LotteryActivityConfig() {
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getHeaderPicUrl() {
        return headerPicUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public boolean isStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFooterExplainDesc() {
        return footerExplainDesc;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getAddCountLimit() {
        return addCountLimit;
    }

    public void setFinishValue(int finishValue) {
        this.finishValue = finishValue;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setPrizePicUrl(String prizePicUrl) {
        this.prizePicUrl = prizePicUrl;
    }

    public String getPrizePicUrl() {
        return prizePicUrl;
    }

    public void setAddCountLimit(int addCountLimit) {
        this.addCountLimit = addCountLimit;
    }

    public void setAbTest(boolean abTest) {
        this.abTest = abTest;
    }

    public String getAbTestStatus() {
        return abTestStatus;
    }

    public void setAbTestStatus(String abTestStatus) {
        this.abTestStatus = abTestStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public boolean isAbTest() {
        return abTest;
    }

    public String getAppId() {
        return appId;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Parcel readers call createFromParcel for each instance and newArray when a typed array of
     * these objects is needed.
     */
    public static final Creator<LotteryActivityConfig> CREATOR = new Creator<LotteryActivityConfig>() {
        @Override
        public LotteryActivityConfig createFromParcel(Parcel in) {
            return new LotteryActivityConfig(in);
        }

        @Override
        public LotteryActivityConfig[] newArray(int size) {
            return new LotteryActivityConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format. Adding, removing or reordering a field here without the
     * same change in the Parcel constructor shifts every later read onto the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.appId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // Booleans are stored as a byte, 1 for true and 0 for false. abTest below uses the same
        // encoding.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeInt(this.addCountLimit);
        dest.writeString(this.title);
        dest.writeString(this.prizeName);
        dest.writeString(this.prizePicUrl);
        dest.writeString(this.headerPicUrl);
        dest.writeInt(this.finishValue);
        dest.writeByte(this.abTest ? (byte) 1 : (byte) 0);
        dest.writeString(this.abTestStatus);
        dest.writeString(this.ruleUrl);
        dest.writeString(this.footerExplainDesc);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Instances normally come through
     * CREATOR.
     */
    protected LotteryActivityConfig(Parcel in) {
        this.id = in.readInt();
        this.appId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        // Any nonzero byte reads back as true, matching the 1/0 encoding used on write.
        this.status = in.readByte() != 0;
        this.addCountLimit = in.readInt();
        this.title = in.readString();
        this.prizeName = in.readString();
        this.prizePicUrl = in.readString();
        this.headerPicUrl = in.readString();
        this.finishValue = in.readInt();
        this.abTest = in.readByte() != 0;
        this.abTestStatus = in.readString();
        this.ruleUrl = in.readString();
        this.footerExplainDesc = in.readString();
    }

    /**
     * Returns null for empty input, or for text that is not a JSON object after logging the parse
     * error. Absent keys fall back by type: 0 for ints, false for booleans and an empty string for
     * strings. So a config with id 0 may only mean the key was missing.
     */
    public static LotteryActivityConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            LotteryActivityConfig config = new LotteryActivityConfig();
            JSONObject jsonObject = new JSONObject(json);
            config.id = jsonObject.optInt("id");
            config.appId = jsonObject.optString("appId");
            config.startTime = jsonObject.optString("startTime");
            config.endTime = jsonObject.optString("endTime");
            // optBoolean gives false when the key is absent, so a reply without status reads the
            // same as status false.
            config.status = jsonObject.optBoolean("status");
            config.addCountLimit = jsonObject.optInt("addCountLimit");
            config.title = jsonObject.optString("title");
            config.prizeName = jsonObject.optString("prizeName");
            config.prizePicUrl = jsonObject.optString("prizePicUrl");
            config.headerPicUrl = jsonObject.optString("headerPicUrl");
            config.finishValue = jsonObject.optInt("finishValue");
            config.abTest = jsonObject.optBoolean("abTest");
            config.abTestStatus = jsonObject.optString("abTestStatus");
            config.ruleUrl = jsonObject.optString("ruleUrl");
            config.footerExplainDesc = jsonObject.optString("footerExplainDesc");
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getFinishValue() {
        return finishValue;
    }
}
