/*
 * Shows a confirm or cancel dialog whose subtitle gives how much balance is left to reach 100,
 * with a native ad under the content. The user's choice is passed to a StayDialogListener given at
 * construction. onCreate wires the root and the two buttons, sets the subtitle and starts the ad
 * load. The ad callbacks insert the ad view, or re-centre the content when the ad fails or is
 * closed. On detach the ad is released and a close is reported again with a newly built ad info.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.R;

import java.util.Locale;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;
import final_.break_.switch_.dialog.BaseDialog;
import final_.break_.switch_.userinfo.UserInfoManager;

public class WithdrawStayDialog extends BaseDialog implements View.OnClickListener {

    /**
     * May be null, so each callback is checked before it is called.
     */
    private StayDialogListener listener;
    private ViewGroup adContainer;
    /**
     * Stays null until onAdReady runs, and onDetachedFromWindow checks it before calling
     * onDestroy.
     */
    private NativeAdPresenter adController;

    public WithdrawStayDialog(@NonNull Context context, StayDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    private void loadAd() {
        // The name and text match the info rebuilt in onDetachedFromWindow for its close report,
        // but only this one sets a style.
        final AdInfo2 adInfo = new AdInfo2.AdInfoBuilder().setName("49c8442579df").setText("信息流-现金红包-挽留").setStyle(3).build();
        AdManager.getInstance().loadNativeAd(getActivity(), adInfo, new NativeAdListener() {
            @Override
            public void onAdRendered(View view) {
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(-1, -2);
                adContainer.addView(view, adParams);

            }

            @Override
            public void onAdError(AdError2 errorInfo) {
                // If the ad fails, the content drops its ABOVE anchor and bottom margin and is
                // centred vertically, the same layout change that onAdClosed makes. The cast needs
                // rl_content to have RelativeLayout params.
                View contentLayout = findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                contentParams.bottomMargin = 0;
                contentParams.addRule(RelativeLayout.ABOVE, 0);
                contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
                contentLayout.setLayoutParams(contentParams);
            }

            @Override
            public void onAdReady(NativeAdPresenter controller, AdTraceInfo traceInfo, boolean newAdId) {
                adController = controller;

                adController.show(getActivity());
            }

            @Override
            public void onAdClosed() {
                View contentLayout = findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                contentParams.bottomMargin = 0;
                contentParams.addRule(RelativeLayout.ABOVE, 0);
                contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
                contentLayout.setLayoutParams(contentParams);

                // onDetachedFromWindow also reports a close for every detach, whether or not this
                // callback ran.
                AdManager.getInstance().reportClose(getActivity(), adInfo);
            }

            @Override
            public void onAdClicked(View view) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch dismisses first and calls the listener afterwards. Tapping the root closes
        // the dialog without any callback.
        int id = v.getId();
        if (R.id.rl_root == id) {
            dismiss();
        } else if (R.id.btn_no == id) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (R.id.btn_yes == id) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = (ViewGroup) findViewById(R.id.fl_ad_container);
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        TextView subtitleTv = findViewById(R.id.tv_subtitle);
        // 设置副标题
        float balance = UserInfoManager.getInstance().getBalance();
        // At 100 or more the subtitle keeps the text from the layout. Below 100 the gap is
        // formatted to two decimals and parsed as HTML, so a balance of 99.2 shows "0.80".
        if (balance < 100) {
            subtitleTv.setText(Html.fromHtml(getContext().getString(R.string.to_wd_save_subtitle, String.format(Locale.US, "%.2f", 100 - balance))));
        }
        loadAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adController != null) {
            adController.onDestroy();
        }
        // Built without a style, using the same name and text as in loadAd, and reported on every
        // detach even when no ad loaded.
        final AdInfo2 adInfo = new AdInfo2.AdInfoBuilder().setName("49c8442579df").setText("信息流-现金红包-挽留").build();
        AdManager.getInstance().reportClose(getActivity(), adInfo);
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_stay;
    }

    public static void show(Activity activity, StayDialogListener listener) {
        final WithdrawStayDialog stayDialog = new WithdrawStayDialog(activity, listener);
        stayDialog.show();
    }

    /**
     * onConfirm answers btn_yes and onCancel answers btn_no. Neither is called when the root is
     * tapped.
     */
    public interface StayDialogListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected float getDimAmount() {
        // 设置对话框背景透明度
        return 0.8f;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

}
