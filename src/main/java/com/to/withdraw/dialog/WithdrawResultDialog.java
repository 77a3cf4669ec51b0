/*
 * Shows the result after cash is credited: the added amount, the current balance, how much is left
 * to reach 100, a rotating tip carousel and a native ad under the content. The static show method
 * sets the amount and reward flag before calling show, because onCreate reads both when the dialog
 * is first shown. onCreate wires the views, starts the ad load and reports a show event. The ad
 * callbacks place the ad view, or re-centre the content once the ad is closed.
 * onDetachedFromWindow stops the button animation and releases the ad.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ViewUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.withdraw.widget.CarouselView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;
import final_.break_.switch_.dialog.BaseDialog;
import app.remoteconfig.RemoteConfig;
import final_.break_.switch_.userinfo.UserInfoManager;
import media.picker.TextCarouselAdapter;

/**
 * 提现到账的对话框
 */
public class WithdrawResultDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Must be set before show, because onCreate formats it to two decimals.
     */
    private float increaseAmount; // 提现增加的现金，这里计算好了直接传进入
    /**
     * True selects event IDs 1000000027 on show and 1000000029 on earn-more, and false selects
     * 1000000028 and 1000000030.
     */
    private boolean rewardFlag; // 决定上报哪个打点事件的标志
    private ViewGroup adContainer; // 广告容器
    /**
     * Set only once an ad is ready and null if none arrives, which onDetachedFromWindow checks
     * before releasing it.
     */
    private NativeAdPresenter adController;
    /**
     * Kept as a field so that its scale animation can be cleared when the dialog leaves the
     * window.
     */
    private View earnMoreButton; // 继续赚钱

    public WithdrawResultDialog(@NonNull Context context) {
        super(context);
    }

    private void loadAd() {
        final AdInfo2 adInfo = new AdInfo2.AdInfoBuilder().setName("49c8442579df").setText("信息流-现金红包-结果").setStyle(4).build();
        AdManager.getInstance().loadNativeAd(getActivity(), adInfo, new NativeAdListener() {
            @Override
            public void onAdRendered(View view) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the ad takes the container's
                // full width and its own height.
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(-1, -2);
                adContainer.addView(view, adParams);
            }

            @Override
            public void onAdReady(NativeAdPresenter controller, AdTraceInfo traceInfo, boolean newAdId) {
                adController = controller;

                adController.show(getActivity());
            }

            @Override
            public void onAdClosed() {
                // With the ad gone, the content stops sitting above the ad container: the bottom
                // margin is zeroed, the ABOVE anchor is cleared by passing 0, and the block is
                // centred vertically. The cast needs rl_content to have RelativeLayout params.
                View contentLayout = findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                contentParams.bottomMargin = 0;
                contentParams.addRule(RelativeLayout.ABOVE, 0);
                contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
                contentLayout.setLayoutParams(contentParams);

                AdManager.getInstance().reportClose(getActivity(), adInfo);
            }

            @Override
            public void onAdClicked(View view) {
            }

            @Override
            public void onAdError(AdError2 errorInfo) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The earn-more button reports its event and then closes, and the close icon only closes.
        // Any other registered view, such as iv_bg, reaches only the tracking call.
        int id = v.getId();
        if (id == R.id.btn_earn_more) {
            String eventId = rewardFlag ? "1000000029" : "1000000030";
            EventParams params = new EventParams.Builder()
                    .setEventId(eventId)
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), params, null);

            dismiss();
        } else if (id == R.id.close_iv) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView inCreaseCashTv = findViewById(R.id.tv_increase_cash);
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so 1.5
        // becomes "1.50".
        inCreaseCashTv.setText(getContext().getString(R.string.to_wd_plus_x_rmb, String.format(Locale.US, "%.2f", increaseAmount)));
        TextView balanceTv = findViewById(R.id.tv_balance);
        balanceTv.setText(getContext().getString(R.string.to_wd_balance, String.format(Locale.US, "%.2f", UserInfoManager.getInstance().getBalance())));
        TextView earnMoreAvailableTv = findViewById(R.id.tv_earn_more_available);
        // The balance is read again here for the threshold check.
        float balance = UserInfoManager.getInstance().getBalance();
        // Below 100 the gap is shown, so a balance of 37.5 shows "62.50". At 100 or more the line
        // is hidden with INVISIBLE rather than GONE, so it keeps its space.
        if (balance < 100) {
            earnMoreAvailableTv.setText(getContext().getString(R.string.to_wd_earn_more_available, String.format(Locale.US, "%.2f", 100 - balance)));
        } else {
            earnMoreAvailableTv.setVisibility(View.INVISIBLE);
        }

        CarouselView carouselView = findViewById(R.id.carousel_view);
        List<String> tips;
        // Remote config text is used when it exists and is non-empty. It is split on the "|"
        // character, escaped because split takes a regex, so "a|b|c" gives three tips. Otherwise
        // the three built-in string resources are used.
        if (RemoteConfig.getWithdrawConfig() != null && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().cashRewardCarouselText)) {
            String delimiter = "\\|";
            // Arrays.asList returns a fixed-size list backed by the split array.
            tips = Arrays.asList(RemoteConfig.getWithdrawConfig().cashRewardCarouselText.split(delimiter));
        } else {
            tips = new ArrayList<>();
            tips.add(getContext().getString(R.string.to_wd_tips_1));
            tips.add(getContext().getString(R.string.to_wd_tips_2));
            tips.add(getContext().getString(R.string.to_wd_tips_3));
        }
        carouselView.setAdapter(new TextCarouselAdapter(tips));
        carouselView.startFlipping();

        findViewById(R.id.close_iv).setOnClickListener(this);

        earnMoreButton = findViewById(R.id.btn_earn_more);
        earnMoreButton.setOnClickListener(this);
        ViewUtils.startScaleAnimation(earnMoreButton);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        // The container must be found before loadAd, because onAdRendered adds the ad view into
        // it.
        adContainer = findViewById(R.id.fl_ad_container);
        loadAd();
        // Reports the show event once for each onCreate, with the ID chosen by rewardFlag.
        String eventId = rewardFlag ? "1000000027" : "1000000028";
        EventParams eventParams = new EventParams.Builder()
                .setEventId(eventId)
                .build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParams, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (earnMoreButton != null) {
            earnMoreButton.clearAnimation();
        }
        // Releases the ad only if onAdReady delivered one.
        if (adController != null) {
            adController.onDestroy();
        }
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_result;
    }

    public static void show(Activity activity, float increaseAmount, boolean rewardFlag) {
        final WithdrawResultDialog stayDialog = new WithdrawResultDialog(activity);
        stayDialog.setIncreaseAmount(increaseAmount);
        stayDialog.setRewardFlag(rewardFlag);
        stayDialog.show();
    }

    public void setIncreaseAmount(float increaseAmount) {
        this.increaseAmount = increaseAmount;
    }

    public void setRewardFlag(boolean rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

}
