package com.lanlevio.cleaner.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.Logger;
import com.to.base.common.ToastUtils;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import final_.break_.switch_.service.SdkState;
import final_.break_.switch_.userinfo.UserInfoManager;

/**
 * Receives WeChat's answer to the login request sent by the withdraw pages. The granted code is
 * exchanged with WeChat for the user's profile, the profile is bound to the SDK user on the server,
 * the returned user is cached and "action_wx_login" is broadcast to the waiting pages.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private static final String WX_API = "https://api.weixin.qq.com/sns/";

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, SdkState.configUrl, false);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            bindUser(getApplicationContext(), ((SendAuth.Resp) resp).code);
        } else {
            Logger.debug("ToSdk", TAG, "wx login not granted, errCode = " + resp.errCode);
        }
        finish();
    }

    /**
     * Runs the WeChat exchange off the main thread, then binds on the SDK server.
     */
    private static void bindUser(final Context context, final String code) {
        final String appId = SdkState.configUrl;
        final String appSecret = SdkState.configVersion;
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject token = new JSONObject(get(WX_API + "oauth2/access_token?appid=" + encode(appId)
                            + "&secret=" + encode(appSecret) + "&code=" + encode(code) + "&grant_type=authorization_code"));
                    final JSONObject profile = new JSONObject(get(WX_API + "userinfo?access_token="
                            + encode(token.optString("access_token")) + "&openid=" + encode(token.optString("openid"))));
                    if (TextUtils.isEmpty(profile.optString("openid"))) {
                        Logger.debug("ToSdk", TAG, "wx userinfo failed: " + profile.optString("errmsg"));
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            bindProfile(context, profile);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The coins earned before login go along, so the server can keep them for the bound user.
     */
    private static void bindProfile(final Context context, JSONObject profile) {
        SdkApi.doBindingUser(UserInfoManager.getInstance().getAppId(),
                String.valueOf(UserInfoManager.getInstance().getCoinCount()),
                profile.optString("headimgurl"),
                profile.optString("nickname"),
                profile.optString("openid"),
                profile.optString("unionid"),
                0,
                new ResultCallback<String>() {
                    @Override
                    public void onResult(int code, String data) {
                        WechatUserInfo userInfo = WechatUserInfo.fromJson(data);
                        if (userInfo != null) {
                            UserInfoManager.getInstance().setUserInfo(userInfo);
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_wx_login"));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
