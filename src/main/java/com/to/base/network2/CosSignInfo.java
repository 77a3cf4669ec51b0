/*
 * Parses a JSON reply into a holder for temporary credentials and their time window. fromJson
 * builds the outer object and passes the nested "cosSignBo" object to CosCredentials.fromJson. It
 * then copies the request id, the expiration text and the two integer times. Callers read the
 * result through getters. Empty or unparseable text yields null rather than an exception, and a
 * reply without "cosSignBo" yields an object whose credentials are null.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CosSignInfo {
    private CosCredentials credentials;
    private String requestId;
    private String expiration;
    private int startTime;
    private int expiredTime;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getStartTime() {
        return startTime;
    }

    public CosCredentials getCredentials() {
        return credentials;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    /**
     * Temporary secret id, secret key and session token, read together from one nested JSON
     * object.
     */
    public static class CosCredentials {
        private String tmpSecretId;
        private String sessionToken;
        private String tmpSecretKey;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }


        /**
         * Returns null for a null object, which is what optJSONObject gives when "cosSignBo" is
         * absent or not an object. Missing keys become empty strings, not null.
         */
        public static CosCredentials fromJson(JSONObject jsonObject) {
            if (null == jsonObject) {
                return null;
            }

            CosCredentials cosCredentials = new CosCredentials();
            cosCredentials.setTmpSecretId(jsonObject.optString("tmpSecretId"));
            cosCredentials.setTmpSecretKey(jsonObject.optString("tmpSecretKey"));
            cosCredentials.setSessionToken(jsonObject.optString("sessionToken"));
            return cosCredentials;
        }
    }

    public String getExpiration() {
        return expiration;
    }

    public void setCredentials(CosCredentials credentials) {
        this.credentials = credentials;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Null or empty input returns null before any parsing. Text that is not a JSON object makes
     * the JSONObject constructor throw JSONException, which is logged and also ends in null.
     */
    public static CosSignInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            CosSignInfo cosSignInfo = new CosSignInfo();

            cosSignInfo.setCredentials(CosCredentials.fromJson(jsonObject.optJSONObject("cosSignBo")));

            cosSignInfo.setRequestId(jsonObject.optString("requestId"));
            cosSignInfo.setExpiration(jsonObject.optString("expiration"));
            // Missing time keys leave 0, so a real 0 cannot be told apart from an absent value.
            cosSignInfo.setStartTime(jsonObject.optInt("startTime"));
            cosSignInfo.setExpiredTime(jsonObject.optInt("expiredTime"));

            return cosSignInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
