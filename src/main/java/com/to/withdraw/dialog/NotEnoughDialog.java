/*
 * Tells the user the balance is too low to withdraw, in a full-height fragment dialog. Its four
 * texts come from string resources unless remote config supplies non-empty replacements.
 * showNotEnough passes a type index through the fragment arguments; onViewCreated reads it back,
 * fills the texts, wires the clicks and reports an open event chosen by that index. Tapping the
 * earn-more button closes the dialog, sends the local broadcast "action_wd_exit" and reports a
 * click event picked by the same index.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;

import app.remoteconfig.RemoteConfig;
import final_.break_.switch_.dialog.BaseDialogFragment;
import final_.break_.switch_.userinfo.UserInfoManager;

/**
 * 提现钱不够
 */
public class NotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Bundle key under which showNotEnough stores the type index.
     */
    private static final String ARG_KEY_INDEX = "args_key_index";
    /**
     * 0 selects one pair of event ids and any other value selects the other pair. It is set in
     * onViewCreated, before any click can arrive.
     */
    private int typeIndex;

    /**
     * The index goes into the fragment arguments rather than a field, so it survives the framework
     * recreating the fragment.
     */
    public static void showNotEnough(FragmentManager activity,int index){
        NotEnoughDialog notEnoughDialog = new NotEnoughDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_KEY_INDEX,index);
        notEnoughDialog.setArguments(bundle);
        notEnoughDialog.show(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.btn_earn_more){
            dismiss();
            // Sent through LocalBroadcastManager, so only receivers registered inside this app
            // process get it.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            // Example: index 0 reports 1000000012, while index 1 or any other value reports
            // 1000000013.
            String eventId = typeIndex == 0 ? "1000000012" : "1000000013";
            EventParams build3 = new EventParams.Builder().setEventId(eventId).build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), build3, null);
        }else if(v.getId() == R.id.ll_root){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view and rl_content both send their taps to onClick. rl_content matches no
        // branch there, so a tap inside the content is only tracked.
        view.setOnClickListener(this);

        String notEnoughText = getString(R.string.to_wd_sorry_not_enough);
        String tipsTitleText = getString(R.string.to_wd_game_tips);
        String tipsText = getString(R.string.to_wd_full_tips);
        String earnMoreText = getString(R.string.to_wd_earn_more_first);
        // Each remote field replaces its default only when non-empty, so a partly filled config
        // mixes remote and resource texts.
        if (RemoteConfig.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().balanceNotEnoughTitle)) {
                notEnoughText = RemoteConfig.getWithdrawConfig().balanceNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().balanceNotEnoughSubTitle)) {
                tipsTitleText = RemoteConfig.getWithdrawConfig().balanceNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().balanceNotEnoughText)) {
                tipsText = RemoteConfig.getWithdrawConfig().balanceNotEnoughText;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().balanceNotEnoughBtn)) {
                earnMoreText = RemoteConfig.getWithdrawConfig().balanceNotEnoughBtn;
            }
        }
        ((TextView) view.findViewById(R.id.tv_not_enough)).setText(notEnoughText);
        ((TextView) view.findViewById(R.id.tv_tips_title)).setText(tipsTitleText);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(tipsText);
        ((TextView) view.findViewById(R.id.btn_earn_more)).setText(earnMoreText);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        // When the arguments are missing the index falls back to 0, which gives the first pair of
        // event ids.
        typeIndex = getArguments() != null ? getArguments().getInt(ARG_KEY_INDEX) : 0;
        String eventId = typeIndex == 0 ? "1000000006" : "1000000007";
        EventParams build1 = new EventParams.Builder().setEventId(eventId).build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), build1, null);
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }
}
