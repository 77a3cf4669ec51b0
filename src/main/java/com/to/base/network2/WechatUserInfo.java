/*
 * Models a WeChat-linked user of an app and converts it to and from a JSON object string. Besides
 * the identity fields, it holds an optional UserAssetInfo under the key payUserRedpacketInfoBo.
 * fromJson hands that key's text to UserAssetInfo.fromJson, and toJson writes the asset's own JSON
 * string back under the same key. A check-in record is derived from that asset on demand rather
 * than stored.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**微信用户实体类
 */

public class WechatUserInfo {
    private String wechatHeadImgurl;
    private String wechatOpenId;
    private String wechatNickname;
    private String appUserId;
    private String updatedDate;
    private String appId;
    private String sysUserId;
    private String createdDate;
    private String wechatUnionId;
    private String extraInfo;

    /**
     * Sets only the seven identity fields; the dates, extraInfo and the asset info stay null until
     * they are set or parsed.
     */
    public WechatUserInfo(String appId, String appUserId, String sysUserId, String wechatHeadImgurl, String wechatNickname,
                          String wechatOpenId, String wechatUnionId) {
        this.appId = appId;
        this.appUserId = appUserId;
        this.sysUserId = sysUserId;
        this.wechatHeadImgurl = wechatHeadImgurl;
        this.wechatNickname = wechatNickname;
        this.wechatOpenId = wechatOpenId;
        this.wechatUnionId = wechatUnionId;
    }

    /**
     * Used by fromJson, which then fills every field.
     */
    public WechatUserInfo() {

    }

    public String getWechatHeadImgurl() {
        return wechatHeadImgurl;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public String getWechatNickname() {
        return wechatNickname;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Null fields are left out, because org.json's put removes the key for a null value. When the
     * asset is present, it is stored as a JSON string value rather than a nested object. If the
     * asset's own toJson returned null, the key is dropped too. Returns null if any put throws.
     */
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", appId);
            jsonObject.put("appUserId", appUserId);
            jsonObject.put("sysUserId", sysUserId);
            jsonObject.put("wechatHeadImgurl", wechatHeadImgurl);
            jsonObject.put("wechatNickname", wechatNickname);
            jsonObject.put("wechatOpenId", wechatOpenId);
            jsonObject.put("wechatUnionId", wechatUnionId);
            jsonObject.put("createdDate", createdDate);
            jsonObject.put("updatedDate", updatedDate);
            jsonObject.put("extraInfo", extraInfo);
            jsonObject.put("payUserRedpacketInfoBo", payUserRedpacketInfo == null ? null : payUserRedpacketInfo.toJson());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Declared here among the methods. It is null when the reply had no payUserRedpacketInfoBo or
     * when that value could not be parsed.
     */
    private UserAssetInfo payUserRedpacketInfo;

    public UserAssetInfo getPayUserRedpacketInfo() {
        return payUserRedpacketInfo;
    }

    /**
     * Null when no asset info was loaded.
     */
    public CheckInRecord getCheckInRecord() {
        return CheckInRecord.fromAssetInfo(payUserRedpacketInfo);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getWechatUnionId() {
        return wechatUnionId;
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object. Identity
     * strings missing from the object become empty strings, not null.
     */
    public static WechatUserInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            WechatUserInfo wechatUserInfo = new WechatUserInfo();
            JSONObject jsonObject = new JSONObject(json);
            wechatUserInfo.setAppId(jsonObject.optString("appId"));
            wechatUserInfo.setAppUserId(jsonObject.optString("appUserId"));
            wechatUserInfo.setSysUserId(jsonObject.optString("sysUserId"));
            wechatUserInfo.setWechatHeadImgurl(jsonObject.optString("wechatHeadImgurl"));
            wechatUserInfo.setWechatNickname(jsonObject.optString("wechatNickname"));
            wechatUserInfo.setWechatOpenId(jsonObject.optString("wechatOpenId"));
            wechatUserInfo.setWechatUnionId(jsonObject.optString("wechatUnionId"));
            wechatUserInfo.setCreatedDate(jsonObject.optString("createdDate"));
            wechatUserInfo.setUpdatedDate(jsonObject.optString("updatedDate"));
            // extraInfo has no setter, so it is assigned directly.
            wechatUserInfo.extraInfo = jsonObject.optString("extraInfo");
            // optString returns the text of the value whether it is a nested object or a string,
            // so both the server's form and toJson's string form parse. A missing key yields an
            // empty string, which UserAssetInfo.fromJson turns into null.
            wechatUserInfo.setPayUserRedpacketInfo(UserAssetInfo.fromJson(jsonObject.optString("payUserRedpacketInfoBo")));
            return wechatUserInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setWechatHeadImgurl(String wechatHeadImgurl) {
        this.wechatHeadImgurl = wechatHeadImgurl;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public void setWechatNickname(String wechatNickname) {
        this.wechatNickname = wechatNickname;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setWechatUnionId(String wechatUnionId) {
        this.wechatUnionId = wechatUnionId;
    }

    public void setPayUserRedpacketInfo(UserAssetInfo payUserRedpacketInfo) {
        this.payUserRedpacketInfo = payUserRedpacketInfo;
    }
}
