/*
 * Builds the common header object that HttpUtils sends as phead with every POST. Device, locale,
 * app and network fields are gathered from DeviceUtils, NetworkUtils, Build and AppConfig on each
 * call. Some fields are added only when their source has a value.
 */
package com.to.base.network;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import app.lifecycle.ActivityStackManager;
import final_.break_.switch_.service.SdkState;

import com.to.base.common.DeviceUtils;
import com.to.base.common.NetworkUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParams {
    /**
     * Public and static; once set non-empty, it is sent as t_ticket on every later request.
     */
    public static String ticket;
    /**
     * Created on the first build and then reused, so all requests from this process share one
     * trace id.
     */
    private static String traceId;

    public static JSONObject buildParams() throws JSONException {
        Application app = ActivityStackManager.getApplication();
        JSONObject params = new JSONObject();
        params.put("pvs", 1);
        params.put("plf", "and");
        params.put("aid", DeviceUtils.getAndroidId(app));
        params.put("syc", DeviceUtils.getOsVersion());
        params.put("lan", DeviceUtils.getLocaleLanguage());
        params.put("cuo", DeviceUtils.getSimCountry(app).toUpperCase());
        params.put("tiz", DeviceUtils.getTimeZoneName());
        params.put("clt", DeviceUtils.getCurrentTime());
        params.put("cpn", DeviceUtils.getPackageName(app));
        params.put("cvc", DeviceUtils.getVersionCode(app));
        params.put("cvn", DeviceUtils.getVersionName(app));
        params.put("svc", 420);
        params.put("svn", "cleaner_4.2.0_6395");
        String clientId = SdkState.deviceToken;
        // sg_pid is left out while the token is null.
        if (clientId != null) {
            params.put("sg_pid", clientId);
        }
        if (!TextUtils.isEmpty(ticket)) {
            params.put("t_ticket", ticket);
        }
        if (TextUtils.isEmpty(traceId)) {
            traceId = UUID.randomUUID().toString();
        }
        params.put("traceId", traceId);
        params.put("productId", AppConfig.defaultAppId);
        params.put("eid", DeviceUtils.getImei(app));
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        params.put("internetType", NetworkUtils.getNetworkType(app));
        // channel is omitted when AppConfig.channel is null or empty.
        if (!TextUtils.isEmpty(AppConfig.channel)) {
            params.put("channel", AppConfig.channel);
        }
        return params;
    }
}
