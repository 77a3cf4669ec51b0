/*
 * Shows a full-width dialog saying the user's activity is not enough to withdraw. onViewCreated
 * fills the title, subtitle, tips and button text from string resources and lets each non-empty
 * field of the remote withdraw config replace its resource. One click handler serves the button,
 * the root and the content area. The button closes the dialog and sends the action_wd_exit local
 * broadcast, while a tap on the root only closes it.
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

public class ActiveNotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Creates a dialog with no arguments, since all of its text is resolved later in
     * onViewCreated.
     */
    public static void showDialog(FragmentManager fragmentManager) {
        ActiveNotEnoughDialog dialog = new ActiveNotEnoughDialog();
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
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The content area shares this listener but matches no branch, so a tap there is only
        // tracked. Because it is clickable, it also keeps the tap from reaching the root and
        // closing the dialog.
        int viewId = v.getId();
        if (viewId == R.id.btn_earn_more) {
            // The dialog closes before the broadcast, which goes through LocalBroadcastManager, so
            // only receivers registered in this app process get action_wd_exit.
            dismiss();
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if (viewId == R.id.ll_root) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String notEnoughTxt = getString(R.string.to_wd_sorry_active_not_enough);
        String tipsTitle = getString(R.string.to_wd_game_tips);
        String tips = getString(R.string.to_wd_active_full_tips);
        String btnTxt = getString(R.string.to_wd_continue_game);
        // A null config keeps all four resource strings. Otherwise each field is checked on its
        // own, so an empty remote title keeps the resource title while a non-empty remote button
        // text still replaces its default.
        if (RemoteConfig.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().activeNotEnoughTitle))
                notEnoughTxt = RemoteConfig.getWithdrawConfig().activeNotEnoughTitle;
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().activeNotEnoughSubTitle))
                tipsTitle = RemoteConfig.getWithdrawConfig().activeNotEnoughSubTitle;
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().activeNotEnoughText))
                tips = RemoteConfig.getWithdrawConfig().activeNotEnoughText;
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().activeNotEnoughBtn))
                btnTxt = RemoteConfig.getWithdrawConfig().activeNotEnoughBtn;
        }

        ((TextView) view.findViewById(R.id.tv_not_enough)).setText(notEnoughTxt);
        ((TextView) view.findViewById(R.id.tv_tips_title)).setText(tipsTitle);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(tips);

        TextView btnEarnMore = view.findViewById(R.id.btn_earn_more);
        btnEarnMore.setText(btnTxt);
        btnEarnMore.setOnClickListener(this);
        // Tapping the root dismisses only if its id is ll_root, because onClick compares ids, not
        // view instances.
        view.setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }
}
