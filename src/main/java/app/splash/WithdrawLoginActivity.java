package app.splash;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.StatusBarHelper;
import com.to.base.common.ToastUtils;
import com.to.tosdk.R;

import final_.break_.switch_.service.SdkState;

/**
 * WeChat login for the withdraw flow. The login itself finishes in the app's WXEntryActivity,
 * which broadcasts "action_wx_login"; this page then closes.
 */
public class WithdrawLoginActivity extends FragmentActivity implements View.OnClickListener {

    private IWXAPI wxApi;
    private BroadcastReceiver loginReceiver;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, WithdrawLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_login);
        StatusBarHelper.setStatusBarTransparent(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        // The WeChat app id arrives with the merchant config after the server handshake.
        if (!TextUtils.isEmpty(SdkState.configUrl)) {
            wxApi = WXAPIFactory.createWXAPI(this, SdkState.configUrl, false);
            wxApi.registerApp(SdkState.configUrl);
        }
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_wx_login) {
            sendWxAuth();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendWxAuth() {
        if (wxApi == null) {
            ToastUtils.show(R.string.to_wd_network_error);
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(R.string.to_wd_wx_not_install);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "withdraw_login";
        wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }
}
