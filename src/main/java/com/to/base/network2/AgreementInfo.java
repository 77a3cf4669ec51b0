/*
 * Parses the backend's user-agreement reply from a JSON string into a status flag, a remark and
 * two agreement URLs, which are read-only through getters.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**后台返回的用户协议信息
 */

public class AgreementInfo {
    private int agreementStatus;
    private String remark;
    private String privacyAgreementUrl;
    private String serviceAgreementUrl;

    public String getRemark() {
        return remark;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    /**
     * Only a status of exactly 1 counts as agreed. A missing agreementStatus key parses to 0, so
     * it reads as not agreed.
     */
    public boolean isAgreed(){
        return agreementStatus == 1;
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    /**
     * Returns null for a null or empty string and for text that is not a JSON object. Missing keys
     * take the optInt and optString defaults instead of failing the parse.
     */
    public static AgreementInfo fromJson(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            AgreementInfo agreementInfo = new AgreementInfo();
            agreementInfo.agreementStatus = jsonObject.optInt("agreementStatus");
            agreementInfo.remark = jsonObject.optString("remark");
            agreementInfo.privacyAgreementUrl = jsonObject.optString("privacyAgreementUrl");
            agreementInfo.serviceAgreementUrl = jsonObject.optString("serviceAgreementUrl");
            return agreementInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
