/*
 * Fills a red-packet withdraw page on top of WithdrawHeadFragment. The balance label and progress
 * bar come from the user's score, and the amount labels come from the first withdraw config
 * fetched from the server. A click compares the score with that config's income. headConfig is
 * shared by the fetch callback and onClick, and it stays null until a non-empty config list
 * arrives.
 */
package app.withdraw.callback.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.base.common.ToastUtils;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawConfigList;
import com.to.tosdk.R;

import final_.break_.switch_.userinfo.UserInfoManager;

public class RedPacketFragment2 extends WithdrawHeadFragment {


    @Override
    protected void onDataLoaded() {
        // The score is shown as the balance and also drives the progress bar as a fraction of 100,
        // so a score of 45.5 gives 0.455.
        double scoreToday = UserInfoManager.getInstance().getScoreValue();
        this.balanceView.setText(this.getString(R.string.to_wd_x_rmb, String.valueOf(scoreToday)));
        progressView.setCurrentPercent((float) (scoreToday * 1.0 / 100));
    }

    @Override
    protected void bindViews() {
        String sysUserId = UserInfoManager.getInstance().getSysUserId();

        // 6: red packet withdraw configs
        SdkApi.getWithdrawConfigList(UserInfoManager.getInstance().getAppId(), sysUserId,
                6, new ResultCallback<String>() {
                    @Override
                    public void onResult(int code, String response) {
                        // Returns early when the fragment is no longer attached, because getString
                        // below throws on a detached fragment.
                        if (RedPacketFragment2.this.getActivity() == null) {
                            return;
                        }
                        WithdrawConfigList rule = WithdrawConfigList.fromJson(response);
                        String moneyStr;
                        // With no usable config, both labels show a fixed "100" and headConfig is
                        // not set here, so onClick only tracks the tap.
                        if (rule == null || rule.configs == null || rule.configs.isEmpty()) {
                            moneyStr = RedPacketFragment2.this.getString(R.string.to_wd_x_rmb, "100");
                            amountView.setText(moneyStr);
                            amount2View.setText(moneyStr);
                            return;
                        }

                        // Only the first config is used, and later entries in the list are
                        // ignored.
                        headConfig = rule.configs.get(0);
                        moneyStr = RedPacketFragment2.this.getString(R.string.to_wd_x_rmb, headConfig.getIncome());
                        amountView.setText(moneyStr);
                        amount2View.setText(moneyStr);
                    }

                    @Override
                    public void onError(int code, String error) {

                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (headConfig == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Income is a string parsed as a double. With score 50 and income "100" the low-balance
        // toast shows; with enough balance, nothing beyond click tracking happens here.
        if (UserInfoManager.getInstance().getScoreValue() < DeviceUtils.parseDoubleSafe(headConfig.getIncome())) {
            ToastUtils.show("红包余额不足");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs the base setup first, since the views styled below are fields inherited from
        // WithdrawHeadFragment.
        super.onViewCreated(view, savedInstanceState);
        bannerView.setImageResource(R.drawable.to_img_wd2_money_banner_hongbao);
        fakeSuccessView.setText(this.getString(R.string.to_wd2_fake_success, 123));
        titleView.setText(R.string.to_wd2_red_packet_title);
        typeView.setText(R.string.to_wd2_red_packet);
        withdrawButton.setText(R.string.to_wd2_exchange_now);
    }
}
