/*
 * Shows a full-width dialog saying the user has not checked in on enough consecutive days to
 * withdraw. show packs the required day count and an income string into the fragment arguments.
 * onViewCreated reads them back, together with the current streak from UserInfoManager. It picks
 * each text from a string resource or the non-empty remote config field, then formats the tips
 * with the streak, the days left and the income. Clicks act as in the other not-enough dialogs:
 * the button closes the dialog and sends action_wd_exit, and the root closes it alone.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;
import final_.break_.switch_.dialog.BaseDialogFragment;
import app.remoteconfig.RemoteConfig;
import final_.break_.switch_.userinfo.UserInfoManager;

public class CheckInNotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Both keys are used only inside this class, by show to write the arguments and by
     * onViewCreated to read them.
     */
    private static final String needCheckInDayKey = "args_need_check_in_day";
    private static final String incomeKey = "args_income";

    /**
     * The values travel in the arguments Bundle rather than fields, so they can still be read if
     * the framework recreates the fragment.
     */
    public static void show(FragmentManager fragmentManager, int needCheckInDay, String income) {
        CheckInNotEnoughDialog dialog = new CheckInNotEnoughDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(needCheckInDayKey, needCheckInDay);
        bundle.putString(incomeKey, income);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_earn_more) {
            dismiss();
            // The broadcast is local, so only receivers in this app process see action_wd_exit.
            // Tracking below runs for every click.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if (viewId == R.id.ll_root) {
            dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments there is no day count or income to format, so the dialog closes at
        // once and no view gets listeners.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        // Bundle.getInt returns 0 for a missing key, so a Bundle without this entry gives a
        // required count of 0 and a negative days-left value.
        int needCheckInDay = getArguments().getInt(needCheckInDayKey);
        String income = getArguments().getString(incomeKey);
        int checkInDayCount = UserInfoManager.getInstance().getContinuousCheckinDays();

        String notEnoughTxt = getString(R.string.to_wd_sorry_check_in_not_enough);
        String tipsTitle = getString(R.string.to_wd_check_in_tips);
        String tips = getString(R.string.to_wd_check_in_full_tips);
        String btnTxt = getString(R.string.to_wd_check_in_tomorrow);
        // The tips template is picked here, before formatting, so a remote signInNotEnoughText
        // must carry the same three placeholders as the resource string.
        if (RemoteConfig.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().signInNotEnoughTitle))
                notEnoughTxt = RemoteConfig.getWithdrawConfig().signInNotEnoughTitle;
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().signInNotEnoughSubTitle))
                tipsTitle = RemoteConfig.getWithdrawConfig().signInNotEnoughSubTitle;
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().signInNotEnoughText))
                tips = RemoteConfig.getWithdrawConfig().signInNotEnoughText;
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().signInNotEnoughBtn))
                btnTxt = RemoteConfig.getWithdrawConfig().signInNotEnoughBtn;
        }

        // The template, from resources or remote config, must take int, int, String in that order.
        // Example: needCheckInDay 7 and checkInDayCount 3 give 3, 4, income. A %d in the income slot
        // throws. A null income prints "null". A checkInDayCount above needCheckInDay gives a negative
        // count.
        tips = String.format(tips, checkInDayCount, needCheckInDay - checkInDayCount, income);

        ((TextView) view.findViewById(R.id.tv_not_enough)).setText(notEnoughTxt);
        ((TextView) view.findViewById(R.id.tv_tips_title)).setText(tipsTitle);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(tips);

        TextView btnEarnMore = view.findViewById(R.id.btn_earn_more);
        btnEarnMore.setText(btnTxt);
        btnEarnMore.setOnClickListener(this);
        view.setOnClickListener(this);
        // The content area is made clickable only to absorb taps; its id matches no branch in
        // onClick, so tapping the card does not dismiss.
        view.findViewById(R.id.rl_content).setOnClickListener(this);
    }
}
