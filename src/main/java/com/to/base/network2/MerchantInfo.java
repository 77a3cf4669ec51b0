package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantInfo {

    private String appId;
    private String companyName;
    private String contactAddress;
    private String contactName;
    private String contactTel;
    private String productName;
    private String wxAppId;
    private String wxAppKey;

    public static MerchantInfo fromJson(String msgJson) {
        if (TextUtils.isEmpty(msgJson)) {
            return null;
        }
        try {
            MerchantInfo result = new MerchantInfo();
            JSONObject msgObj = new JSONObject(msgJson);
            result.setAppId(msgObj.optString("appId"));
            result.setCompanyName(msgObj.optString("companyName"));
            result.setContactAddress(msgObj.optString("contactAddress"));
            result.setContactName(msgObj.optString("contactName"));
            result.setContactTel(msgObj.optString("contactTel"));
            result.setProductName(msgObj.optString("productName"));
            result.setWxAppId(msgObj.optString("wxAppId"));
            result.setWxAppKey(msgObj.optString("wxAppKey"));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    public String getProductName() {
        return productName;
    }

    public String getWxAppKey() {
        return wxAppKey;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getAppId() {
        return appId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setWxAppKey(String wxAppKey) {
        this.wxAppKey = wxAppKey;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }
}
