/*
 * Full-screen dialog that pays the new-user cash reward, either directly or after a WeChat
 * authorization round trip. A click on the login button calls queryReward when stored user info is
 * valid, and otherwise calls sendWxAuth. After authorization, the "action_wx_login" local
 * broadcast brings control back, and the receiver calls queryReward again unless the reward is
 * already marked claimed. The dialog is itself the ResultCallback of the award request, so
 * onResult and onError finish the flow. Close, outside tap, back key, a parsed award and an error
 * each notify WithdrawManager.cashRewardCallback once and then null it, so later paths find no
 * waiting caller.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.DeviceUtils;
import com.to.base.common.Logger;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtils;
import com.to.base.common.ViewUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.MerchantInfo;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.UserAssetInfo;
import com.to.tosdk.R;

import final_.break_.switch_.dialog.BaseDialog;
import final_.break_.switch_.service.SdkState;
import final_.break_.switch_.userinfo.UserInfoManager;
import final_.break_.withdraw.WithdrawManager;
import sdk.core.withdraw.callback.WithdrawCallbacks;

public class FresherRewardDialog extends BaseDialog implements View.OnClickListener, ResultCallback<String> {

    public static final int MODE_REWARD = 1;
    public static final int MODE_LOGIN = 2;
    /**
     * Only used by the login receiver when the reward is already claimed: MODE_LOGIN opens the
     * cash balance dialog, and any other value shows a toast and closes.
     */
    private int mode;
    /**
     * Amount sent with the award request; a negative value is replaced by 5.0, so -1 is sent as
     * "5.0" while 0 is sent as "0.0".
     */
    private float rewardCoins;
    /**
     * Passed unchanged to doRedPacketAward; stays -1 unless setRequestCode or showDialog sets it.
     */
    private int requestCode = -1;
    private BroadcastReceiver loginReceiver;
    private ViewGroup loginButton;
    /**
     * Null until registration succeeds, which may happen only after the config request returns;
     * sendWxAuth checks for that.
     */
    private IWXAPI wxApi;

    public FresherRewardDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // This is the only click that can lead to the award request; its tracking event is sent
        // whether or not authorization actually starts.
        if (id == R.id.btn_wx_login) {
            loginWechat();
            //新用户奖励弹框点击微信登录按钮的事件
            EventParams eventParam = new EventParams.Builder()
                    .setEventId("1000000021")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParam, null);
        } else if (id == R.id.iv_close) {
            // Closing abandons the reward: the waiting caller is told to reset, and the static
            // callback is cleared so no later result can reach it.
            dismiss();
            //是否有人在等待提现结果
            if (WithdrawManager.cashRewardCallback != null) {
                WithdrawManager.cashRewardCallback.onReset();
                WithdrawManager.cashRewardCallback = null;
            }
            //新用户奖励弹框点击关闭按钮事件
            EventParams eventParam = new EventParams.Builder()
                    .setEventId("1000000022")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParam, null);
        }   else if(id == R.id.rl_root){
            dismiss();
            if (WithdrawManager.cashRewardCallback != null) {
                WithdrawManager.cashRewardCallback.onReset();
                WithdrawManager.cashRewardCallback = null;
            }
        }
        // Runs for every click, including ids matched by no branch, such as iv_bg.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns false so default back handling still cancels the dialog; the reset runs only on
        // key-down, not again on key-up.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (WithdrawManager.cashRewardCallback != null) {
                        WithdrawManager.cashRewardCallback.onReset();
                        WithdrawManager.cashRewardCallback = null;
                    }
                }
                return false;
            }
        });
        findViewById(R.id.rl_root).setOnClickListener(this);
        // iv_bg matches no branch in onClick, but being clickable it consumes taps on the image,
        // so they don't reach rl_root's dismiss.
        findViewById(R.id.iv_bg).setOnClickListener(this);
        loginButton = findViewById(R.id.btn_wx_login);
        loginButton.setOnClickListener(this);
        ViewUtils.startScaleAnimation(loginButton);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The claimed flag is checked before anything else, so a reward already marked claimed is
        // not requested again.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (MODE_LOGIN == mode) {
                    if (UserInfoManager.getInstance().hasClaimedNewbieRedPacket()) {
                        dismiss();
                        CashBalanceDialog.showCashBalanceDialog(getActivity());
                    } else {
                        queryReward();
                    }
                } else {
                    if (UserInfoManager.getInstance().hasClaimedNewbieRedPacket()) {
                        ToastUtils.show(R.string.to_wd_got_new_user_reward);
                        dismiss();
                    } else {
                        queryReward();
                    }
                }
            }
        };
        // Registered here and unregistered in onDetachedFromWindow, so the receiver only acts
        // while the dialog is attached.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));
        registerWxApp();
        //新用户奖励弹框生成的事件
        EventParams eventParam = new EventParams.Builder()
                .setEventId("1000000018")
                .build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParam, null);
    }

    private void registerWxApp() {
        // The key itself is masked in the log; only whether configVersion is empty can be seen.
        Logger.debug("ToSdk", "ToWithdrawManager", "WX_APP_ID = " + SdkState.configUrl,
                "WX_APP_KEY = " + (TextUtils.isEmpty(SdkState.configVersion) ? "" : "***"));
        // Both values must be non-empty; the app id alone is not enough to register.
        if (!TextUtils.isEmpty(SdkState.configUrl) && !TextUtils.isEmpty(SdkState.configVersion)) {
            wxApi = WXAPIFactory.createWXAPI(getContext(), SdkState.configUrl, false);
            wxApi.registerApp(SdkState.configUrl);
        } else {
            //尝试去请求
            // 如果为空，说明还没有获取到，用来容错
            SdkApi.getPayAppConfigInfo(new ResultCallback<String>() {

                @Override
                public void onResult(int status, String responseData) {
                    MerchantInfo merchantInfo = MerchantInfo.fromJson(responseData);
                    if (merchantInfo != null) {
                        SdkState.configUrl = merchantInfo.getWxAppId();
                        SdkState.configVersion = merchantInfo.getWxAppKey();
                    }
                    //这里去再次判空，为空的话就不用初始化了
                    if (getContext() == null || TextUtils.isEmpty(SdkState.configUrl) || TextUtils.isEmpty(SdkState.configVersion)) {
                        return;
                    }
                    wxApi = WXAPIFactory.createWXAPI(getContext(), SdkState.configUrl, false);
                    wxApi.registerApp(SdkState.configUrl);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    private void loginWechat() {
        // Valid stored user info skips authorization and requests the reward directly.
        if (UserInfoManager.getInstance().isUserInfoValid()) {
            queryReward();
        } else {
            sendWxAuth();
        }
    }

    private void queryReward() {
        //都设置一个奖励的默认奖励
        String appUserId = "";
        // With no raw info, the request goes out with an empty app user id.
        if (UserInfoManager.getInstance().getRawInfo() != null) {
            appUserId = UserInfoManager.getInstance().getRawInfo().getAppUserId();
        }
        float amount = rewardCoins;
        if (rewardCoins < 0.0f) {
            amount = 5.0f;
        }
        // The dialog itself is the callback, so the response arrives in onResult or onError below.
        SdkApi.doRedPacketAward(appUserId, String.valueOf(amount), requestCode, this);
    }

    private void sendWxAuth() {
        // wxApi is null when the config was never available, so the toast reports a network error.
        if (wxApi == null) {
            ToastUtils.show(R.string.to_wd_network_error);
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(R.string.to_wd_wx_not_install);
            return;
        }
        // The dialog only continues when the "action_wx_login" broadcast arrives after the user
        // answers this request.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo"; //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.state = "wechat_sdk_demo_test"; //用于保持请求和回调的状态，授权请求或原样带回
        wxApi.sendReq(req);
    }

    @Override

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with registration in onCreate; clearAnimation stops the scale animation started on
        // the login button.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        if (loginButton != null) {
            loginButton.clearAnimation();
        }
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_fresher_reward;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onResult(int status, String responseData) {
        UserAssetInfo assetInfo = UserAssetInfo.fromJson(responseData);
        if (assetInfo != null) {
            float amount = DeviceUtils.parseFloatSafe(assetInfo.getCurrentRedpacket());
            UserInfoManager.getInstance().setBalance(DeviceUtils.parseFloatSafe(assetInfo.getLeftRedpacket()));
            UserInfoManager.getInstance().markNewbieRedPacketClaimed();
            if (WithdrawCallbacks.assetChangeListener != null) {
                WithdrawCallbacks.assetChangeListener.onAssetChanged(assetInfo.getLeftGold());
            }
            WithdrawResultDialog.show(getActivity(), amount, true);

            if (WithdrawManager.cashRewardCallback != null) {
                // getBalance returns the value just set from leftRedpacket, so the caller receives
                // the remaining balance and the amount awarded now.
                WithdrawManager.cashRewardCallback.onProgress(UserInfoManager.getInstance().getBalance(), amount);
                WithdrawManager.cashRewardCallback = null;
            }
        }
        dismiss();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The server's error message is handed to the waiting caller through onLabel before the
        // dialog closes.
        if (WithdrawManager.cashRewardCallback != null) {
            WithdrawManager.cashRewardCallback.onLabel(errorMsg);
            WithdrawManager.cashRewardCallback = null;
        }
        dismiss();
    }

    /**
     * Setters run before show so the login receiver and queryReward see the intended mode, amount
     * and request code.
     */
    public static void showDialog(Activity activity, int mode, float rewardCoins, int requestCode) {

        FresherRewardDialog dialog = new FresherRewardDialog(activity);
        dialog.setMode(mode);
        dialog.setRewardCoins(rewardCoins);
        dialog.setRequestCode(requestCode);
        dialog.show();
    }

    public void setRewardCoins(float rewardCoins) {
        this.rewardCoins = rewardCoins;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
