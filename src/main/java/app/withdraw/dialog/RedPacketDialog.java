/*
 * Confirms a red-packet withdrawal for one WithdrawConfigBean passed through the fragment
 * arguments. onViewCreated reads the bean and dismisses when it is missing. It then shows the
 * user's balances, the remaining count and progress toward the config's sign-in and level
 * requirements. The withdraw button re-checks network, balance, sign-in days, level and login in
 * that order before calling the withdraw API. The API result is reported to
 * WithdrawV2Manager.pageListener, and the dialog closes on success or failure.
 */
package app.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtils;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

import app.lifecycle.ActivityStackManager;
import final_.break_.switch_.dialog.BaseDialogFragment;
import final_.break_.switch_.userinfo.UserInfoManager;
import app.splash.WithdrawLoginActivity;
import app.withdraw.callback.WithdrawPageListener;
import app.withdraw.callback.WithdrawV2Manager;

public class RedPacketDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Key under which show stores the bean and from which onViewCreated reads it back.
     */
    private static final String ARG_CONFIG_BEAN = "args_config_bean";

    /**
     * Set only in onViewCreated, and withdraw returns at once while it is null.
     */
    private WithdrawConfigBean configBean;
    
    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw2_red_packet;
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

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.rl_root == id) {
            this.dismiss();
        } else if (R.id.btn_wd_now == id) {
            this.withdraw();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a bean there is nothing to show, so the dialog closes before any
        // view is filled.
        if (this.getArguments() == null) {
            this.dismiss();
            return;
        }
        configBean = (WithdrawConfigBean) this.getArguments().getSerializable(ARG_CONFIG_BEAN);
        if (configBean == null) {
            this.dismiss();
            return;
        }
        // getTotalLoginDays() is used as the sign-in day count, both here and in withdraw().
        int signInDay = UserInfoManager.getInstance().getTotalLoginDays();
        // WithdrawV2Manager.pageType serves as the user level here and in withdraw, where it is
        // compared with the config's required level.
        int userLevel = WithdrawV2Manager.pageType;

        ((TextView) view.findViewById(R.id.tv_card_balance)).setText(getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getAmount())));
        ((TextView) view.findViewById(R.id.tv_red_packet_balance)).setText(getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getScoreValue())));

        TextView leftCountTextView = view.findViewById(R.id.tv_limit_left);
        int leftCount = configBean.getLeftCount();
        // A negative left count leaves the layout's default text in place.
        if (leftCount >= 0) {
            leftCountTextView.setText(this.getString(R.string.to_wd2_limit_left, configBean.getLeftCount()));
        }

        ((TextView) view.findViewById(R.id.tv_sign_in_limit)).setText(this.getString(R.string.to_wd2_sign_in_limit, configBean.getLoginDay(), signInDay));
        ProgressView signInProgressView = view.findViewById(R.id.pv_sign_in);
        // The bar is full once the requirement is met; otherwise it shows the ratio, so 3 of 7
        // days gives about 0.43. With a requirement of 0, any non-negative count takes the first
        // branch, so the division never runs with a zero divisor.
        if (signInDay >= configBean.getLoginDay()) {
            signInProgressView.setCurrentPercent(1f);
        } else {
            signInProgressView.setCurrentPercent((float)signInDay / (float)configBean.getLoginDay());
        }

        ((TextView) view.findViewById(R.id.tv_level_limit)).setText(this.getString(R.string.to_wd2_level_limit, configBean.getUserLevel(), userLevel));
        ProgressView levelProgressView = view.findViewById(R.id.pv_level);
        // Same rule for the level: level 2 against a required 5 gives 0.4.
        if (userLevel >= configBean.getUserLevel()) {
            levelProgressView.setCurrentPercent(1f);
        } else {
            levelProgressView.setCurrentPercent((float)userLevel / (float)configBean.getUserLevel());
        }
        ((TextView) view.findViewById(R.id.tv_amount)).setText(getString(R.string.to_wd_x_rmb, configBean.getIncome()));

        view.findViewById(R.id.btn_wd_now).setOnClickListener(this);
        // rl_content gets this listener so that taps inside the content are consumed there. Its id
        // matches no branch in onClick, so those taps are only tracked and do not dismiss the
        // dialog.
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        view.setOnClickListener(this);
    }

    private void withdraw() {
        if (this.configBean == null) {
            return;
        }
        if (!MachineUtils.isNetworkAvailable(ActivityStackManager.getApplication())) {
            ToastUtils.showRes(R.string.to_wd_network_error);
            return;
        }

        // The user's values are read again at tap time rather than reused from onViewCreated, so
        // they reflect the current user info.
        int signInDay = UserInfoManager.getInstance().getTotalLoginDays();
        int userLevel = WithdrawV2Manager.pageType;

        // The checks stop at the first failure, so only one toast shows, in this order: balance,
        // sign-in days, level, then login.
        if (UserInfoManager.getInstance().getScoreValue() < DeviceUtils.parseDoubleSafe(configBean.getIncome())) {
            ToastUtils.show("红包余额不足");
            return;
        }
        if (signInDay < configBean.getLoginDay()) {
            ToastUtils.show("登录天数不够");
            return;
        }
        if (userLevel < configBean.getUserLevel()) {
            ToastUtils.show("用户等级不够");
            return;
        }

        // A user whose info is not valid is sent to the login screen instead of applying.
        if (!UserInfoManager.getInstance().isUserInfoValid()) {
            ToastUtils.showRes(R.string.to_wd_toast_login);
            WithdrawLoginActivity.start(getActivity());
            return;
        }

        // Sends the config id, the income, the user id, the open id from the raw user info and the
        // level, with 3 passed as is.
        SdkApi.doWithdrawApplyByThere(configBean.getId(), configBean.getIncome(), UserInfoManager.getInstance().getSysUserId(),
                UserInfoManager.getInstance().getRawInfo().getWechatOpenId(), userLevel, 3,
                new ResultCallback<String>() {
                    @Override
                    public void onResult(int code, String response) {
                        WithdrawPageListener callback = WithdrawV2Manager.pageListener;
                        if (callback != null) {
                            float income = DeviceUtils.parseFloatSafe(configBean.getIncome());
                            // The listener gets the income and the score minus it; for example,
                            // score 5.0 and income "0.3" give onProgressUpdate(0.3f, 4.7f). The
                            // score here is the cached value, not one read back from the server.
                            callback.onProgressUpdate(income, (float) (UserInfoManager.getInstance().getScoreValue() - income));
                        }
                        ToastUtils.show("提现申请成功");
                        dismiss();
                        LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).sendBroadcast(new Intent("action_wd_apply_success"));
                    }

                    @Override
                    public void onError(int code, String error) {
                        // On failure the listener and a toast both get the server's error text,
                        // and the dialog closes as it does on success.
                        WithdrawPageListener callback = WithdrawV2Manager.pageListener;
                        if (callback != null) {
                            callback.onFail(error);
                        }
                        ToastUtils.show(error);
                        dismiss();
                    }
                });
    }

    /**
     * Builds the dialog with the bean in its arguments, so onViewCreated can still read it after
     * the fragment is recreated.
     */
    public static void show(FragmentManager fragmentManager, WithdrawConfigBean configBean) {
        RedPacketDialog dialog = new RedPacketDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CONFIG_BEAN, configBean);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
    }

}
