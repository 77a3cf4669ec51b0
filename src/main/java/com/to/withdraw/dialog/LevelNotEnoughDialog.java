/*
 * Shows a full-width dialog saying the user's level is not enough to withdraw, and reports two
 * events through SdkApi.doDotAction. One event is sent each time the view is created and one when
 * the button is pressed. Texts come from string resources, and each non-empty field of the remote
 * withdraw config replaces its resource. The button reports its event, closes the dialog and sends
 * the action_wd_exit local broadcast; a tap on the root only closes it.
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
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import final_.break_.switch_.dialog.BaseDialogFragment;
import app.remoteconfig.RemoteConfig;
import final_.break_.switch_.userinfo.UserInfoManager;

public class LevelNotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void showDialog(FragmentManager fragmentManager) {
        LevelNotEnoughDialog dialog = new LevelNotEnoughDialog();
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
        int viewId = v.getId();
        if (viewId == R.id.btn_earn_more) {
            // The event is built and sent before dismiss(), so it is reported even though the
            // dialog goes away right after. No other branch reports anything.
            EventParams eventParams = new EventParams.Builder()
                    .setEventId("1000000042")
                    .build();
            // A null third argument means nothing here handles the call's result, so a failed
            // report is not noticed.
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParams, null);

            dismiss();
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if (viewId == R.id.ll_root) {
            // Closing by tapping the root sends no event and no broadcast, so any exit flow still
            // depends on the button.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String notEnoughTxt = getString(R.string.to_wd_sorry_level_not_enough);
        String tipsTitle = getString(R.string.to_wd_game_tips);
        String tips = getString(R.string.to_wd_level_full_tips);
        String btnTxt = getString(R.string.to_wd_continue_game);
        // Each remote field is checked separately, so a config with only levelNotEnoughBtn set
        // changes the button text and keeps the three resource texts.
        if (RemoteConfig.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().levelNotEnoughTitle))
                notEnoughTxt = RemoteConfig.getWithdrawConfig().levelNotEnoughTitle;
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().levelNotEnoughSubTitle))
                tipsTitle = RemoteConfig.getWithdrawConfig().levelNotEnoughSubTitle;
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().levelNotEnoughText))
                tips = RemoteConfig.getWithdrawConfig().levelNotEnoughText;
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().levelNotEnoughBtn))
                btnTxt = RemoteConfig.getWithdrawConfig().levelNotEnoughBtn;
        }

        ((TextView) view.findViewById(R.id.tv_not_enough)).setText(notEnoughTxt);
        ((TextView) view.findViewById(R.id.tv_tips_title)).setText(tipsTitle);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(tips);

        TextView btnEarnMore = view.findViewById(R.id.btn_earn_more);
        btnEarnMore.setText(btnTxt);
        btnEarnMore.setOnClickListener(this);
        view.setOnClickListener(this);
        // The content area shares the listener only to consume taps. Its id matches no branch, so
        // tapping the card neither closes the dialog nor reports anything.
        view.findViewById(R.id.rl_content).setOnClickListener(this);

        // This runs on every view creation, so a fragment whose view is rebuilt reports the shown
        // event again.
        EventParams eventParams = new EventParams.Builder()
                .setEventId("1000000041")
                .build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParams, null);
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
