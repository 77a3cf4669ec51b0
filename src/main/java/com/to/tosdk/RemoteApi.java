/*
 * Thin wrappers over SdkApi that turn its ResultCallback results into small listener interfaces.
 * postRequest passes on a bind call's code and body as they are. fetchServerTime parses
 * "serverTime" from the response and reports either a positive value or error -999. reportEvent
 * passes its arguments straight through. isConfigEnabled mirrors SdkState.isNewInstall, and
 * getErrorCode returns the constant 420.
 */
package com.to.tosdk;

import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;

import final_.break_.switch_.service.SdkState;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteApi {
    /**
     * Does nothing.
     */
    public static void preload() {
    }

    /**
     * True exactly when SdkState reports a new install.
     */
    public static boolean isConfigEnabled() {
        return SdkState.isNewInstall();
    }

    /**
     * If the listener is null, both the result and the error are dropped.
     */
    public static void postRequest(String page, String info, final RequestListener listener) {
        SdkApi.doUserAccountInfoBind(page, info, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String response) {
                if (listener != null) {
                    listener.onSuccess(code, response);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    public static void fetchServerTime(final ServerTimeListener listener) {
        SdkApi.getServerTime(new ResultCallback<String>() {
            @Override
            public void onResult(int code, String response) {
                // Stays 0 when parsing fails or the field is missing, and 0 sends the flow into
                // the -999 error branch below.
                long serverTime = 0;

                try {
                    JSONObject json = new JSONObject(response);
                    // optInt returns 0 for a missing field. Example: {"serverTime":12345} gives
                    // 12345, which is then widened to long.
                    serverTime = json.optInt("serverTime");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (listener != null) {
                    // Zero or negative values count as no server time.
                    if (serverTime > 0) {
                        listener.onServerTime(serverTime);
                    } else {
                        listener.onError(-999, "no serverTime");
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void reportEvent(String eventCode, String event, String data1, String data2,
                                   ResultCallback<String> resultCallback) {
        // The first argument to doFeedbackInfo is always the empty string here; all other
        // arguments and the callback pass through unchanged.
        SdkApi.doFeedbackInfo("", eventCode, event, data1, data2, resultCallback);
    }

    public static int getErrorCode() {
        return 420;
    }

    public interface ServerTimeListener {
        void onServerTime(long time);

        void onError(int code, String msg);
    }

    public interface RequestListener {
        void onSuccess(int code, String response);

        void onFailure(int code, String msg);
    }
}
