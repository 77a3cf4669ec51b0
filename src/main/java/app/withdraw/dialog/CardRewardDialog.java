/*
 * Shows a full-screen red-packet card that the user opens to claim a reward, optionally gated
 * behind a rewarded video ad. onCreate asks WithdrawManager whether ads are enabled and, if so,
 * starts loading one. Tapping the open button checks the red-packet interval, then either claims
 * at once or shows the loaded ad, whose callbacks start the claim. The claim is a single server
 * call guarded by adRequested, and its result updates the shared user info, the card views and the
 * static WithdrawV2Manager.cardRewardCallback. The boolean fields carry state between these paths,
 * and releaseCallback clears CashReward.cashRewardCallback only when both the claim and the ad
 * side are done.
 */
package app.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.to.base.network2.RedPacketConfig;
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
import final_.break_.switch_.dialog.BaseDialog;
import final_.break_.switch_.userinfo.UserInfoManager;
import app.withdraw.callback.WithdrawObserver;
import app.withdraw.callback.WithdrawV2Manager;
import app.withdraw.sdk.CashReward;
import app.withdraw.core.manager.WithdrawManager;

public class CardRewardDialog extends BaseDialog implements View.OnClickListener {
    private ImageView cardImage;
    private TextView cardResult;
    private TextView continueButton;
    /**
     * Set true once the claim call returns, on success or error; it is one of the two conditions
     * releaseCallback waits for.
     */
    private boolean rewardClaimed;
    /**
     * Set in onAdShow; together with rewardClaimed it lets releaseCallback clear the cash reward
     * callback when ads are enabled.
     */
    private boolean adClosed;
    /**
     * Read once in onCreate from WithdrawManager.isRedPacketAllowed. When false, no ad is loaded
     * and opening the card claims directly.
     */
    private boolean adEnabled;
    /**
     * Guards requestRewardAd so the claim request goes out at most once per dialog, since nothing
     * resets it to false.
     */
    private boolean adRequested;
    /**
     * Set by the ad listener when it hands over a RewardVideoAd. Until this is true, opening the
     * card with ads enabled only shows a not-ready toast.
     */
    private boolean adLoaded;
    /**
     * Set when a claim was attempted without network. It makes showRewardAdIfReady retry the claim
     * and makes onAdShow show the network error.
     */
    private boolean adLoadFailed;
    private RewardVideoAd rewardAd;
    private TextView availableText;
    private ImageView openButton;
    /**
     * Set just before the ad is shown, so a second tap cannot show it again.
     */
    private boolean rewardPending;
    /**
     * Holds a claim error while ads are enabled, so that it is shown as a toast from onAdShow
     * instead of at once.
     */
    private String errorMessage;

    public CardRewardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw2_card;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    // -1: match parent
    @Override
    protected int getWidth() {
        return -1;
    }

    private void showRewardAdIfReady() {
        // After the ad was shown, a claim that failed for lack of network is retried on the next
        // tap; while still offline, only the network toast appears.
        if (rewardPending && adLoadFailed) {
            if (!MachineUtils.isNetworkAvailable(ActivityStackManager.getApplication())) {
                ToastUtils.showRes(R.string.to_wd_network_error);
                return;
            }
            requestRewardAd();
        }
        // Shows the ad only the first time, because rewardPending stays true afterwards and later
        // calls skip this block.
        if (adLoaded && rewardAd != null && !rewardPending) {
            rewardPending = true;
            rewardAd.show(getActivity());
        }
    }

    private void requestRewardAd() {
        // Returns once a request has been sent. Without network adRequested stays false, so a
        // later call can try again.
        if (adRequested) {
            return;
        }
        if (MachineUtils.isNetworkAvailable(ActivityStackManager.getApplication())) {
            adRequested = true;
            // Clears the offline flag because this attempt does reach the network.
            adLoadFailed = false;
            SdkApi.doCostAward(UserInfoManager.getInstance().getSysUserId(), new ResultCallback<String>() {
                @Override
                public void onResult(int code, String response) {
                    // A response that fails to parse skips the updates below, but the reward is
                    // still marked claimed and the refresh broadcast is still sent.
                    UserAssetInfo info = UserAssetInfo.fromJson(response);
                    if (info != null) {
                        UserInfoManager.getInstance().updateUserInfo(info);
                        float redPacketBalance = DeviceUtils.parseFloatSafe(info.getCurrentRedpacket());
                        RedPacketConfig ruleConfig = WithdrawManager.ruleConfig;
                        if (ruleConfig != null) {
                            ruleConfig.setCurrentRedPacketSeq(info.getCurrentRedPacketSeq());
                        }
                        // Records the claim time in the withdraw preferences.
                        PrefsHelper.getInstance("sp_name_withdraw").putLong("sp_key_last_red_packet_time", System.currentTimeMillis());

                        // The card switches to its opened state only when getActivity() is
                        // non-null. The open button and availability text hide, the amount shows
                        // and the continue button appears.
                        if (getActivity() != null) {
                            openButton.clearAnimation();
                            openButton.setVisibility(View.INVISIBLE);
                            availableText.setVisibility(View.INVISIBLE);
                            cardImage.setImageResource(R.drawable.to_img_wd2_hongbao_popup_card_opened);
                            cardResult.setText(getActivity().getString(R.string.to_wd2_x_rmb_card, info.getCurrentRedpacket()));
                            cardResult.setVisibility(View.VISIBLE);

                            continueButton.setVisibility(View.VISIBLE);
                        }

                        WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                        if (callback != null) {
                            // The observer gets the cached cash amount and the new red-packet
                            // balance parsed from the response; for example, amount 1.5 and "0.3"
                            // give onProgress(1.5f, 0.3f).
                            float cashBalance = (float) UserInfoManager.getInstance().getAmount();
                            callback.onProgress(cashBalance, redPacketBalance);
                        }
                    }
                    rewardClaimed = true;
                    releaseCallback();
                    LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).sendBroadcast(new Intent("action_refresh_user_ino"));
                }

                @Override
                public void onError(int code, String error) {
                    // Without ads the error shows at once; with ads it is kept in errorMessage for
                    // onAdShow.
                    if (!adEnabled) {
                        ToastUtils.show(error);
                    } else {
                        errorMessage = error;
                    }
                    WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                    if (callback != null) {
                        callback.onError(error);
                    }
                    // An error also counts as claimed, so releaseCallback can still clear the cash
                    // callback, and the dialog then closes.
                    rewardClaimed = true;
                    releaseCallback();
                    dismiss();
                }
            });
        } else {
            adLoadFailed = true;
        }
    }

    private void onOpenCardClick() {
        // WithdrawManager.checkRedPacketInterval must pass before either path runs.
        if (!WithdrawManager.checkRedPacketInterval(getActivity())) {
            return;
        }

        // Without ads the tap claims directly. With ads it shows the loaded ad, and the claim is
        // started from the ad callbacks.
        if (!adEnabled) {
            requestRewardAd();
        } else {
            if (adLoaded) {
                showRewardAdIfReady();
            } else {
                ToastUtils.showRes(R.string.to_wd_ad_not_ready);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Root, continue and close taps dismiss the dialog and fire onStart on the observer once.
        // The static field is then cleared so that the back key or a second tap cannot fire it
        // again.
        if (R.id.rl_root == id || R.id.btn_continue_earn == id || R.id.iv_close == id) {
            this.dismiss();
            WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
            if (callback != null) {
                callback.onStart();
                WithdrawV2Manager.cardRewardCallback = null;
            }
        } else if (R.id.iv_open == id) {
            onOpenCardClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Drops the cash reward callback once the reward is done and no ad is still showing.
    private void releaseCallback() {
        // With ads enabled, both the claim result and onAdShow must have happened, in either
        // order, since each of them calls this method; with ads disabled, the claim alone is
        // enough.
        if (rewardClaimed && (adClosed || !adEnabled)) {
            Logger.debug("CashReward", "set ToCashRewardCallback null");
            CashReward.cashRewardCallback = null;
        }
    }

    private void loadRewardAd() {
        // Declared final so that onAdShow can pass the same instance to reportShow.
        final AdInfo2 adInfo = new AdInfo2.AdInfoBuilder()
                .setName("YOUR_AD_UNIT_ID")
                .setText("红包激励")
                .build();
        AdManager.getInstance().loadRewardVideo(getActivity(), adInfo, new EmptyRewardVideoListener() {
            @Override
            public void onRewardVideoRewarded(RewardVideoAd rewardVideoAd, AdTraceInfo adTraceInfo, boolean isPreload) {
                // This callback is where the dialog receives the ad object. It stores the ad for
                // showRewardAdIfReady and marks it loaded.
                adLoaded = true;
                rewardAd = rewardVideoAd;
                WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                if (callback != null) {
                    callback.onRewardVerify(rewardVideoAd, adTraceInfo, isPreload);
                }
            }

            @Override
            public void onRewardVideoError(AdTraceInfo adTraceInfo) {
                WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                if (callback != null) {
                    callback.onAdClose(adTraceInfo);
                }
            }

            @Override
            public void onAdShow(AdTraceInfo adTraceInfo) {
                // Showing the ad sets adClosed, so if the claim has already returned,
                // releaseCallback below clears the cash callback now.
                adClosed = true;
                WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                if (callback != null) {
                    callback.onAdShow(adTraceInfo);
                }
                // Any stored claim outcome is shown here: the network toast if the claim failed
                // offline, otherwise a stored server error if there is one.
                if(adLoadFailed) {
                    ToastUtils.showRes(R.string.to_wd_network_error);
                } else {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.show(errorMessage);
                    }
                }
                releaseCallback();
                AdManager.getInstance().reportShow(getActivity(), adInfo);
            }

            @Override
            public void onReward(AdTraceInfo adTraceInfo) {
                WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                if (callback != null) {
                    callback.onAdComplete(adTraceInfo);
                }

                // Both this callback and the play-start callback call requestRewardAd, and the
                // adRequested guard lets only the first one reach the server.
                requestRewardAd();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdTraceInfo adTraceInfo, AdError2 adError) {
                WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                if (callback != null) {
                    callback.onAdFail(adTraceInfo, adError);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(AdTraceInfo adTraceInfo) {
                // Starting playback already triggers the claim, so the claim does not wait for the
                // reward callback.
                requestRewardAd();
                WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                if (callback != null) {
                    callback.onAdSkip(adTraceInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(AdError2 adError, AdTraceInfo adTraceInfo) {
                WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                if (callback != null) {
                    callback.onAdError(adError, adTraceInfo);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(AdTraceInfo adTraceInfo) {
                WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                if (callback != null) {
                    callback.onSuccess(adTraceInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(AdTraceInfo adTraceInfo) {
                WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                if (callback != null) {
                    callback.onAdClick(adTraceInfo);
                }
            }
        });
    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press fires onStart once and clears the static callback, as the close buttons do.
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    WithdrawObserver callback = WithdrawV2Manager.cardRewardCallback;
                    if (callback != null) {
                        callback.onStart();
                        WithdrawV2Manager.cardRewardCallback = null;
                    }
                }
                return false;
            }
        });

        // Decided before any view lookups, so the ad load starts as soon as the dialog is created.
        adEnabled = WithdrawManager.isRedPacketAllowed();
        if (adEnabled) {
            loadRewardAd();
        }

        cardImage = this.findViewById(R.id.iv_card);
        cardResult = this.findViewById(R.id.tv_card_result);

        availableText = this.findViewById(R.id.tv_wd_available);

        openButton = this.findViewById(R.id.iv_open);
        openButton.setOnClickListener(this);
        // The pulsing animation is cleared when the card is opened and again in
        // onDetachedFromWindow.
        ViewUtils.startScaleAnimation(openButton);

        continueButton = this.findViewById(R.id.btn_continue_earn);
        continueButton.setOnClickListener(this);

        ImageView appIconView = this.findViewById(R.id.iv_app_icon);
        Drawable icon = DeviceUtils.getAppIcon(this.getContext());
        // Bitmap icons get 12dp rounded corners; other drawables, such as adaptive icons, are
        // shown unchanged.
        if (icon instanceof BitmapDrawable) {
            appIconView.setImageBitmap(ImageLoader.toRoundedCorners(((BitmapDrawable) icon).getBitmap(), ScreenUtils.dpToPx(12)));
        } else {
            appIconView.setImageDrawable(icon);
        }

        TextView tvName = this.findViewById(R.id.tv_app_name);
        tvName.setText(this.getContext().getString(R.string.to_wd2_card_reward_tips, DeviceUtils.getAppName(this.getContext())));

        TextView tvCardBalance = this.findViewById(R.id.tv_card_balance);
        // Both balance lines show values as they stood when the dialog opened, because the claim
        // result updates only cardResult.
        tvCardBalance.setText(this.getContext().getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getAmount())));

        TextView tv2 = this.findViewById(R.id.tv_red_packet_balance);
        tv2.setText(this.getContext().getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getScoreValue())));

        this.findViewById(R.id.iv_close).setOnClickListener(this);
        this.findViewById(R.id.iv_bg).setOnClickListener(this);
        this.findViewById(R.id.rl_root).setOnClickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // openButton is still null if onCreate never ran, hence the check.
        if(openButton != null) {
            openButton.clearAnimation();
        }
    }

    public static void show(Activity context) {
        new CardRewardDialog(context).show();
    }
}
