package app.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.StatusBarHelper;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;
import com.to.tosdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import final_.break_.switch_.service.SdkState;
import final_.break_.switch_.userinfo.UserInfoManager;
import final_.break_.withdraw.UserInfo;
import final_.break_.withdraw.WithdrawManager;

/**
 * Debug page of the withdraw module, opened from the withdraw header on debug devices: shows the
 * SDK setup and the cached user.
 */
public class DebugActivity extends FragmentActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_debug);
        StatusBarHelper.setStatusBarTransparent(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) findViewById(R.id.tv_info)).setText(buildInfo());
    }

    private String buildInfo() {
        WechatUserInfo rawInfo = UserInfoManager.getInstance().getRawInfo();
        boolean bindWechat = rawInfo != null && !TextUtils.isEmpty(rawInfo.getWechatUnionId());
        UserInfoManager manager = UserInfoManager.getInstance();
        return "appId:" + SdkApi.appId
                + "\nchannel:" + SdkApi.channel
                + "\noaid:" + SdkApi.oaid
                + "\nappUserId:" + SdkApi.getAppUserId()
                + "\nenvironment:" + SdkApi.environment
                + "\nisProductionEnv:" + SdkApi.isProductionEnv()
                + "\nfirstInitTime:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(SdkState.getFirstInitTime()))
                + "\nisNewInstall:" + SdkState.isNewInstall()
                + "\nwithdrawInit:" + WithdrawManager.initSuccess
                + "\ncoinRate:" + WithdrawManager.coinRate
                + "\ncoins:" + manager.getCoinCount()
                + "\nbalance:" + manager.getBalance()
                + "\n" + new UserInfo(bindWechat, rawInfo);
    }
}
