/*
 * Offers a red packet reward in a full-height dialog and claims it from the server. The claim
 * happens directly on tap, or, when remote rules enable ads, while a rewarded video plays. Taps on
 * the receive button, the login broadcast and the stay dialog's confirm all lead into
 * handleReceiveClick, which checks the claim interval and then requests the packet or shows the
 * loaded video. Video start and reward callbacks call requestRedPacket, whose flags let at most
 * one request go out per dialog. Each ad event is also forwarded to the static
 * WithdrawManager.cashRewardCallback observer, which the clearCallback, close, back and cancel
 * paths set to null.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.PrefsHelper;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtils;
import com.to.base.common.ViewUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.UserAssetInfo;
import com.to.tosdk.R;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import ads.reward.EmptyRewardVideoListener;
import ads.reward.RewardVideoAd;
import app.lifecycle.ActivityStackManager;
import app.remoteconfig.RemoteConfig;
import final_.break_.switch_.dialog.BaseDialog;
import final_.break_.switch_.userinfo.UserInfoManager;
import final_.break_.withdraw.WithdrawManager;
import final_.break_.withdraw.WithdrawObserver;
import app.splash.WithdrawLoginActivity;

/**
 * 红包激励领取弹窗。
 */
public class RewardReceiveDialog extends BaseDialog implements View.OnClickListener, WithdrawStayDialog.StayDialogListener {
    /** 是否开启广告. */
    private boolean adEnabled;
    /** 广告是否已加载完成。 */
    private boolean adLoaded;
    /** 记录创建时金额原始值. */
    private float amount;
    /** 激励视频是否已展示. */
    private boolean adShown;
    /**
     * Shown in tv_max_reward through the to_wd_max_reward format string.
     */
    private int maxReward;
    /**
     * Set by onRewardVideoRewarded once the video can be shown; tryShowAd plays it.
     */
    private RewardVideoAd rewardAd;
    /**
     * Runs handleReceiveClick when the action_wx_login local broadcast arrives. It is registered
     * in onCreate and unregistered in onDetachedFromWindow.
     */
    private BroadcastReceiver loginReceiver;
    /**
     * Set just before the network call and never cleared, so only one claim request is sent
     * however many callbacks call requestRedPacket.
     */
    private boolean requestSent;
    /**
     * True when the last attempt found no network; cleared when a request is actually sent.
     */
    private boolean requestFailed;
    /**
     * Set by both server callbacks. clearCallback needs it before it drops the observer.
     */
    private boolean callbackDone;
    /**
     * Set in onAdShow, when the video is shown, not in the reward callback.
     */
    private boolean rewardGranted;
    private boolean dismissWhenNotReady;
    private View receiveButton;
    /**
     * Server error held back while ads are enabled, then shown as a toast from onAdShow.
     */
    private String pendingMessage;
    /**
     * Passed to the award request. It is -1 until the constructor overwrites it.
     */
    private int redPacketType = -1;

    public RewardReceiveDialog(@NonNull Context context, float amount, int maxReward, int redPacketType) {
        super(context);
        this.amount = amount;
        this.maxReward = maxReward;
        this.redPacketType = redPacketType;
    }

    /**
     * Reports a close on a feed ad placement. It is called when the dialog is created and again
     * when the reward video fails.
     */
    private void showRetainAd() {
        AdInfo2 build = new AdInfo2.AdInfoBuilder().setName("49c8442579df").setText("\u4fe1\u606f\u6d41-\u73b0\u91d1\u7ea2\u5305-\u633d\u7559").build();
        AdManager.getInstance().reportClose(getActivity(), build);
    }

    /**
     * 主动调用领取红包接口。
     */
    private void requestRedPacket() {
        // Guards against duplicate requests, since play start, reward and the retry in tryShowAd
        // can each call this.
        if (requestSent) {
            return;
        }
        // Offline: the failure is recorded without setting requestSent, so a later call can still
        // send the request.
        if (!MachineUtils.isNetworkConnected(ActivityStackManager.getApplication())) {
            requestFailed = true;
            return;
        }
        requestSent = true;
        requestFailed = false;
        // The amount is sent as text, so 0.3f becomes "0.3".
        SdkApi.doRedPacketAward(UserInfoManager.getInstance().getRawInfo().getSysUserId(), String.valueOf(amount), redPacketType, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                // If the parse returns null, the balance and result updates are skipped, but the
                // dialog still closes below.
                UserAssetInfo userAssetInfo = UserAssetInfo.fromJson(data);
                if (userAssetInfo != null) {
                    // This local amount is the packet the server just credited. It hides the field
                    // that holds the requested amount.
                    float amount = DeviceUtils.parseFloatSafe(userAssetInfo.getCurrentRedpacket());
                    // The new balance is the server's remaining red packet value.
                    UserInfoManager.getInstance().setBalance(DeviceUtils.parseFloatSafe(userAssetInfo.getLeftRedpacket()));
                    if (app.withdraw.core.manager.WithdrawManager.ruleConfig != null) {
                        app.withdraw.core.manager.WithdrawManager.ruleConfig.setCurrentRedPacketSeq(userAssetInfo.getCurrentRedPacketSeq());
                    }
                    // Records the time of this claim in the sp_name_withdraw prefs file.
                    PrefsHelper.getInstance("sp_name_withdraw").putLong("sp_key_last_red_packet_time", System.currentTimeMillis());
                    // The result dialog is shown only while the host activity is still alive,
                    // because it needs a live window.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        WithdrawResultDialog.show(getActivity(), amount, false);
                    }
                    WithdrawObserver cashRewardCallback = WithdrawManager.cashRewardCallback;
                    if (cashRewardCallback != null) {
                        cashRewardCallback.onProgress(UserInfoManager.getInstance().getBalance(), amount);
                    }
                }
                // Marked done before clearCallback, which checks this flag.
                callbackDone = true;
                clearCallback();
                dismiss();
            }

            @Override
            public void onError(int code, String message) {
                /*广告开启时先记录错误信息，稍后再提示*/
                if (!adEnabled) {
                    ToastUtils.showToast(message);
                } else {
                    pendingMessage = message;
                }
                // The observer gets the error text whether or not ads are enabled.
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.onLabel(message);
                }
                callbackDone = true;
                clearCallback();
                dismiss();

            }
        });
    }

    /**
     * 补发此前因断网失败的领取请求，并展示已加载的激励视频。
     */
    private void tryShowAd() {
        // Retry path: the video has already played but the claim failed offline. If the device is
        // still offline, a toast is shown and nothing else happens.
        if (adShown && requestFailed) {
            if (!MachineUtils.isNetworkConnected(ActivityStackManager.getApplication())) {
                ToastUtils.showToast(R.string.to_wd_network_error);
                return;
            }
            requestRedPacket();
        }
        // adShown is set before show, so a second tap cannot start the video twice.
        if (adLoaded && rewardAd != null && !adShown) {
            adShown = true;
            rewardAd.show(getActivity());
        }
    }

    private void handleReceiveClick() {
        // Nothing else happens when the red packet interval check fails.
        boolean redPacketAllowed = app.withdraw.core.manager.WithdrawManager.checkRedPacketInterval(getActivity());
        if (!redPacketAllowed) {
            return;
        }
        // Without ads the packet is claimed straight away.
        if (!adEnabled) {
            requestRedPacket();
            return;
        }
        if (adLoaded) {
            tryShowAd();
            return;
        }
        // The ad is not loaded yet, so the tap only gets a not-ready toast, plus a close when
        // dismissWhenNotReady is true.
        if (dismissWhenNotReady) {
            dismiss();
        }
        ToastUtils.showToast(R.string.to_wd_ad_not_ready);
    }

    private void clearCallback() {
        // Example: ads are on and the server answers before the video shows. rewardGranted is
        // still false, so the observer stays until onAdShow calls this again.
        if (callbackDone && (rewardGranted || !adEnabled)) {
            Logger.debug("CashReward", "set ToCashRewardCallback null");
            WithdrawManager.cashRewardCallback = null;
        }
    }

    private void loadRewardAd() {
        AdInfo2 rewardAdInfo = new AdInfo2.AdInfoBuilder()
                .setName("b0643b954602").setText("\u7ea2\u5305\u6fc0\u52b1")
                .build();
        // Each listener method forwards its event to whatever observer is set at that moment, so
        // events after clearCallback reach no observer.
        AdManager.getInstance().loadRewardVideo(getActivity(), rewardAdInfo, new EmptyRewardVideoListener() {
            @Override
            public void onRewardedVideoAdClosed(AdTraceInfo adInfo) {
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.onRelease(adInfo);
                }
            }

            @Override
            public void onRewardVideoLoaded(AdTraceInfo adInfo) {
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.onBind(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(AdTraceInfo adInfo) {
                // The claim starts as soon as playback begins instead of waiting for the reward.
                requestRedPacket();
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.attachChild(adInfo);
                }
            }

            @Override
            public void onReward(AdTraceInfo adInfo) {
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.onAcquire(adInfo);
                }
                // Called again on reward. requestSent makes this call do nothing unless the
                // earlier attempt found no network.
                requestRedPacket();
            }

            /**
             * 激励视频可展示时保存广告对象。
             */
            @Override
            public void onRewardVideoRewarded(RewardVideoAd rewardVideoAd, AdTraceInfo adInfo, boolean isTemplate) {
                adLoaded = true;
                rewardAd = rewardVideoAd;
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.onTransition(rewardVideoAd, adInfo, isTemplate);
                }
            }

            @Override
            public void onAdShow(AdTraceInfo adInfo) {
                // Marks the ad as shown, so clearCallback may drop the observer once the claim has
                // finished.
                rewardGranted = true;
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.onSkip(adInfo);
                }
                // After an offline failure the dialog stays open, so a new tap can go through the
                // retry in tryShowAd. Otherwise any held-back server error is shown and the dialog
                // closes.
                if (requestFailed) {
                    ToastUtils.showToast(R.string.to_wd_network_error);
                } else {
                    if (!TextUtils.isEmpty(pendingMessage)) {
                        ToastUtils.showToast(pendingMessage);
                    }
                    dismiss();
                }
                clearCallback();
                AdManager.getInstance().reportShow(getActivity(), rewardAdInfo);
            }

            @Override
            public void onRewardVideoError(AdTraceInfo adInfo) {
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.detachChild(adInfo);
                }
                // When the video fails, the feed placement close is reported again.
                showRetainAd();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(AdError2 adError, AdTraceInfo adInfo) {
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.onStep(adError, adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdTraceInfo adInfo, AdError2 adError) {
                WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                if (withdrawObserver != null) {
                    withdrawObserver.onSwap(adInfo, adError);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // The close icon opens a stay dialog with this dialog as its listener: confirm clicks
            // receive again, and cancel closes and resets the observer.
            WithdrawStayDialog.show(getActivity(), this);
            EventParams build1 = new EventParams.Builder().setEventId("1000000024").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), build1, null);
        } else if (v.getId() == R.id.btn_receive) {
            // Not logged in: login starts and the method returns early, so tracking has to be
            // called here. The receiver registered in onCreate runs handleReceiveClick when
            // action_wx_login arrives.
            if (!UserInfoManager.getInstance().isUserInfoValid()) {
                /*先登录后观看广告*/
                ToastUtils.showToast(R.string.to_wd_toast_login);
                WithdrawLoginActivity.start(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            handleReceiveClick();
            EventParams build3 = new EventParams.Builder().setEventId("1000000023").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), build3, null);
        } else if (v.getId() == R.id.rl_root) {
            dismiss();
            WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
            if (withdrawObserver != null) {
                withdrawObserver.onReset();
                WithdrawManager.cashRewardCallback = null;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN triggers the reset, so one back press resets once. Returning
                // false keeps the default back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
                    if (withdrawObserver != null) {
                        withdrawObserver.onReset();
                        WithdrawManager.cashRewardCallback = null;
                    }
                }
                return false;
            }
        });

        // Decides once per dialog whether the video path is used. The ad starts loading right away
        // so it may be ready by the first tap.
        adEnabled = app.withdraw.core.manager.WithdrawManager.isRedPacketAllowed();
        if (adEnabled) {
            loadRewardAd();
        }
        findViewById(R.id.rl_root).setOnClickListener(this);
        // iv_bg sends its taps to onClick but matches no branch, so a tap on it is only tracked.
        findViewById(R.id.iv_bg).setOnClickListener(this);
        receiveButton = findViewById(R.id.btn_receive);
        receiveButton.setOnClickListener(this);
        ViewUtils.startScaleAnimation(receiveButton);

        ImageView iconView = findViewById(R.id.iv_icon);
        Drawable appIcon = DeviceUtils.getAppIcon(getContext());
        // Bitmap icons get 5dp rounded corners. Other drawables, such as vector or adaptive icons,
        // are shown unchanged.
        if (appIcon instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) appIcon).getBitmap();
            iconView.setImageBitmap(ImageLoader.toRoundedCorners(bitmap, ScreenUtils.dpToPx(5.0F)));
        } else {
            iconView.setImageDrawable(appIcon);
        }
        TextView nameView = findViewById(R.id.tv_app_name);
        if (RemoteConfig.getWithdrawConfig() != null && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().cashRewardTips)) {
            TextView tips = findViewById(R.id.tv_tips);
            tips.setText(RemoteConfig.getWithdrawConfig().cashRewardTips);
        }
        nameView.setText(DeviceUtils.getAppName(getContext()));
        TextView maxRewardView = findViewById(R.id.tv_max_reward);
        // The formatted string is parsed as HTML, so markup in the resource styles the number.
        maxRewardView.setText(Html.fromHtml(getContext().getString(R.string.to_wd_max_reward, maxReward)));
        findViewById(R.id.iv_close).setOnClickListener(this);

        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleReceiveClick();
            }
        };
        // Registered with the activity's local broadcast manager and undone in
        // onDetachedFromWindow.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));
        showRetainAd();
        EventParams build1 = new EventParams.Builder().setEventId("1000000019").build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), build1, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the login receiver and stops the scale animation started in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        if (receiveButton != null) {
            receiveButton.clearAnimation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_receive;
    }

    @Override
    protected int getWidth() {
        return -1;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onConfirm() {
        // Goes through the full click path, including the login check and the event report.
        findViewById(R.id.btn_receive).performClick();
    }

    public static void showRewardDialog(Activity activity, float amount, int maxReward, int redPacketType) {
        RewardReceiveDialog rewardReceiveDialog = new RewardReceiveDialog(activity, amount, maxReward, redPacketType);
        rewardReceiveDialog.show();
    }

    @Override
    public void onCancel() {
        // Does the same as tapping outside: closes the dialog, then resets and drops the observer.
        dismiss();
        WithdrawObserver withdrawObserver = WithdrawManager.cashRewardCallback;
        if (withdrawObserver != null) {
            withdrawObserver.onReset();
            WithdrawManager.cashRewardCallback = null;
        }
    }
}
