package com.to.base.network2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import final_.break_.switch_.service.SdkState;

public class AdsConfig {
    private String configId;
    private String adsPlatform;
    private String newUserAdsId;
    private String oldUserAdsId;
    private String b1;
    private String b2;
    private String b3;
    private String b4;
    private String b5;
    private String extra;

    public String getB4() {
        return b4;
    }

    public String getAuxFour() {
        return extra;
    }

    public String getAppId() {
        return b5;
    }

    public String getAdsPlatform() {
        return adsPlatform;
    }

    public String getB3() {
        return b3;
    }

    /**
     * @return 广告平台为 1 或 4 时为 true
     */
    public boolean isActive() {
        return "1".equals(adsPlatform) || "4".equals(adsPlatform);
    }

    public String chooseAdsId() {
        if (TextUtils.isEmpty(newUserAdsId)) {
            return oldUserAdsId;
        }
        if (TextUtils.isEmpty(oldUserAdsId)) {
            return newUserAdsId;
        }
        return SdkState.isNewInstall() ? newUserAdsId : oldUserAdsId;
    }

    public String getOldUserAdsId() {
        return oldUserAdsId;
    }

    public String getAppName() {
        return b2;
    }

    public String getB1() {
        return b1;
    }

    public String getNewUserAdsId() {
        return newUserAdsId;
    }

    public String getConfigId() {
        return configId;
    }

    @NonNull
    @Override
    public String toString() {
        return "{"
                + "id:" + configId
                + ",adsPlatform:" + adsPlatform
                + ",newUserAdsId:" + newUserAdsId
                + ",oldUserAdsId:" + oldUserAdsId
                + ",b1:" + b1
                + ",b2:" + b2
                + ",b3:" + b3
                + ",b4:" + b4
                + ",b5:" + b5
                + ",extra:" + extra
                + "}";
    }

    public static AdsConfig fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        AdsConfig result = new AdsConfig();
        result.configId = obj.optString("id");
        result.adsPlatform = obj.optString("adsPlatform");
        result.newUserAdsId = obj.optString("newUserAdsId");
        result.oldUserAdsId = obj.optString("oldUserAdsId");
        result.b1 = obj.optString("b1");
        result.b2 = obj.optString("b2");
        result.b3 = obj.optString("b3");
        result.b4 = obj.optString("b4");
        result.b5 = obj.optString("b5");
        result.extra = obj.optString("extra");
        return result;
    }

}
