/*
 * Shows the user's cash balance in a full-height centered dialog, with how much is still missing
 * to reach 100, a rotating list of tips, and buttons to withdraw or open the wallet. onCreate
 * reads the balance from UserInfoManager, fills the texts, and takes the tip list from remote
 * config or from string resources. It then starts the carousel, sends every clickable view to
 * onClick and reports an open event. onClick then closes the dialog, opens the withdraw page or
 * shows a toast, and reports the matching event.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.base.common.ToastUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.withdraw.widget.CarouselView;

import app.remoteconfig.RemoteConfig;
import final_.break_.switch_.dialog.BaseDialog;
import final_.break_.switch_.userinfo.UserInfoManager;
import final_.break_.withdraw.WithdrawManager;
import media.picker.TextCarouselAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CashBalanceDialog extends BaseDialog implements View.OnClickListener {

    public CashBalanceDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Static entry point that builds the dialog on the given activity and shows it, so the caller
     * keeps no reference.
     */
    public static void showCashBalanceDialog(Activity activity) {
        CashBalanceDialog balanceDialog = new CashBalanceDialog(activity);
        balanceDialog.show();
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the full-screen root closes the dialog. iv_bg also sends its taps here but
        // matches no branch, so a tap on it is only tracked and the dialog stays open.
        if (v.getId() == R.id.rl_root) {
            dismiss();
        } else if (v.getId() == R.id.btn_wd_now) {
            ToastUtils.showToast(R.string.to_wd_cash_reach_100);
            EventParams build2 = new EventParams.Builder().setEventId("1000000025").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), build2, null);
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            EventParams build3 = new EventParams.Builder().setEventId("1000000026").build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), build3, null);
        } else if (v.getId() == R.id.tv_go_wallet) {
            // Opens the withdraw page with the shared static callback held by WithdrawManager,
            // then closes this dialog.
            WithdrawManager.getInstance().showWithdrawPage(getActivity(), WithdrawManager.withdrawCallback);
            dismiss();
        }
        // Tracking runs for every click, including clicks that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView balanceView = findViewById(R.id.tv_balance);
        float balance = UserInfoManager.getInstance().getBalance();
        // The balance always shows two decimals in US locale, so 37.5 becomes "37.50" with a dot
        // as separator whatever the device language.
        balanceView.setText(getContext().getString(R.string.to_wd_balance, String.format(Locale.US, "%.2f", balance)));
        TextView earnMoreView = findViewById(R.id.tv_earn_more_available);
        // Example: a balance of 37.5 shows 62.50 still needed. At 100 or more the hint is hidden
        // with INVISIBLE, which keeps its space in the layout.
        if (balance < 100) {
            earnMoreView.setText(getContext().getString(R.string.to_wd_earn_more_available, String.format(Locale.US, "%.2f", 100 - balance)));
        } else {
            earnMoreView.setVisibility(View.INVISIBLE);
        }

        CarouselView carouselView = findViewById(R.id.carousel_view);
        List<String> textList;
        // Remote text wins when present. It is split on a literal pipe, escaped because split
        // takes a regex, so "a|b|c" gives three items. Arrays.asList returns a fixed-size list.
        if (RemoteConfig.getWithdrawConfig() != null && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().cashRewardCarouselText)) {
            textList = Arrays.asList(RemoteConfig.getWithdrawConfig().cashRewardCarouselText.split("\\|"));
        } else {
            // Fallback: three tips taken from string resources.
            textList = new ArrayList<>();
            textList.add(getContext().getString(R.string.to_wd_tips_1));
            textList.add(getContext().getString(R.string.to_wd_tips_2));
            textList.add(getContext().getString(R.string.to_wd_tips_3));
        }
        TextCarouselAdapter adapter = new TextCarouselAdapter(textList);
        carouselView.setAdapter(adapter);
        carouselView.startFlipping();
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        findViewById(R.id.btn_wd_now).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_go_wallet).setOnClickListener(this);
        EventParams build1 = new EventParams.Builder().setEventId("1000000020").build();
        SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), build1, null);
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_cash_balance;
    }

    @Override
    protected int getWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

}
