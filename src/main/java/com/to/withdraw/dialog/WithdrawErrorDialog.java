/*
 * Shows a full-width dialog for a failed withdrawal, picking its message by error code. show
 * stores the code, the server message and a WithdrawConfigBean in the fragment arguments.
 * onViewCreated keeps the code in a field, swaps in config text for codes 100100 and 100017,
 * reports an event for those two codes, and renders the message as HTML. onClick later reads the
 * same field: the button closes the dialog, sends action_wd_exit and reports a second,
 * code-specific event, and a tap on the root only closes it.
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
import com.to.base.common.TextHelper;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import final_.break_.switch_.dialog.BaseDialogFragment;
import app.remoteconfig.RemoteConfig;
import final_.break_.switch_.userinfo.UserInfoManager;

public class WithdrawErrorDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String errorCodeKey = "args_error_code";
    private static final String errorMsgKey = "args_error_msg";
    private static final String configBeanKey = "args_config_bean";

    /**
     * Written in onViewCreated and read in onClick. It stays 0 if the arguments are missing, so no
     * code-specific event is sent.
     */
    private int errorCode;

    /**
     * The config bean is passed as Serializable in the arguments. A null bean makes onViewCreated
     * dismiss right away, whatever the code.
     */
    public static void show(FragmentManager fragmentManager, int code, String msg, WithdrawConfigBean configBean) {
        WithdrawErrorDialog dialog = new WithdrawErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(errorCodeKey, code);
        bundle.putString(errorMsgKey, msg);
        bundle.putSerializable(configBeanKey, configBean);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_error_msg;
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
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            // Only codes 100100 and 100017 map to an event id. Any other code leaves eventId null,
            // so the button just dismisses and broadcasts.
            String eventId = null;
            switch (errorCode) {
                case 100100:
                    eventId = "1000000016";
                    break;
                case 100017:
                    eventId = "1000000017";
                    break;
            }
            if (eventId != null) {
                EventParams eventParams = new EventParams.Builder()
                        .setEventId(eventId)
                        .build();
                SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParams, null);
            }

        } else if (viewId == R.id.ll_root) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) {
            dismiss();
            return;
        }

        // The code is stored before the config bean is checked, so it is kept even if the dialog
        // then closes for a missing bean.
        errorCode = getArguments().getInt(errorCodeKey);
        String errorMsg = getArguments().getString(errorMsgKey);
        WithdrawConfigBean configBean = (WithdrawConfigBean) getArguments().getSerializable(configBeanKey);
        if (configBean == null) {
            dismiss();
            return;
        }

        view.setOnClickListener(this);

        View btnContinue = view.findViewById(R.id.btn_earn_more);
        btnContinue.setOnClickListener(this);

        View rlContent = view.findViewById(R.id.rl_content);
        rlContent.setOnClickListener(this);
        {
            TextView tvLimits = view.findViewById(R.id.tv_limits);
            TextView tvRunOut = view.findViewById(R.id.tv_run_out);

            // Any code other than 100100 and 100017 keeps the message passed to show and leaves
            // tv_limits as the layout sets it.
            switch (errorCode) {
                case 100100:
                    errorMsg = configBean.getGoneMessage();
                    // For 100100, the bean's reset message is used when non-empty, otherwise the
                    // string resource. The income is attached to the shown event.
                    tvLimits.setText(!TextUtils.isEmpty(configBean.getGoneResetMessage()) ? configBean.getGoneResetMessage() : getString(R.string.to_wd_one_rmb_limits));
                    EventParams eventParams = new EventParams.Builder()
                            .setEventId("1000000010")
                            .setParam1(configBean.getIncome())
                            .build();
                    SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParams, null);
                    break;
                case 100017:
                    if (RemoteConfig.getWithdrawConfig() != null) {
                        // For 100017, the remote withdrawGoneMsg replaces the server message
                        // whenever the config exists, even if that field is empty or null. With no
                        // config, the passed message stays.
                        errorMsg = RemoteConfig.getWithdrawConfig().withdrawGoneMsg;
                    }
                    EventParams eventParams1 = new EventParams.Builder()
                            .setEventId("1000000011")
                            .build();
                    SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParams1, null);

                    break;
                default:
                    break;
            }

            // The message is parsed as HTML, so markup from the server or the config shapes how
            // the text looks.
            tvRunOut.setText(TextHelper.fromHtmlText(errorMsg));
        }
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
