/*
 * Builds the header of the withdraw screen: a back button, a title, the user's coin balance and
 * its cash equivalent, and a "more" popup menu. onViewCreated wires the views, fills the labels,
 * calls refreshCoinText once and registers a local broadcast receiver. That receiver calls
 * refreshCoinText again whenever an "action_wd_apply_success" broadcast arrives, and onDestroy
 * unregisters it. onClick handles the back button, the more button and every popup item, and each
 * popup action dismisses the popup. On debug devices, extra popup entries and a hidden title tap
 * sequence open test tools.
 */
package final_.break_.boolean_.transient_.extends_.finally_;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.MachineUtils;
import com.to.base.common.ScreenUtils;
import com.to.base.common.StatusBarHelper;
import com.to.base.common.ToastUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.withdraw.dialog.RewardCoinsDialog;

import app.remoteconfig.RemoteConfig;
import final_.break_.switch_.userinfo.UserInfoManager;
import final_.break_.switch_.web.WebViewActivity;
import final_.break_.withdraw.WithdrawManager;
import app.debug.DebugActivity;
import app.splash.TrackedFragment;
import app.splash.WithdrawFeedbackActivity;
import app.splash.WithdrawLoginActivity;
import app.splash.WithdrawRecordActivity;
import sdk.core.withdraw.ui.page.coins.WithdrawCoinsFragment;
import math.decimal.DecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class WithdrawHeadFragment extends TrackedFragment implements View.OnClickListener {
    private ImageView moreButton;
    private PopupWindow morePopup;
    private TextView titleView;
    /**
     * Time of the previous title tap, used with clickCount to tell whether taps come fast enough
     * to count as a sequence.
     */
    private long lastClickTime;
    private int clickCount;
    private TextView coinsCountView;
    private TextView aboutView;

    /**
     * Only debug devices get a title listener, so on other devices the title ignores taps.
     */
    private void setupDebugClick() {
        //如果是测试机，则快速连续点击标题6次可进入调试页面
        if (MachineUtils.isDebugDevice(getContext())) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long millis = System.currentTimeMillis();
                    // A tap less than 500 ms after the previous one extends the run, and a slower
                    // tap starts a new run at 1. For example, taps at 0, 300, 600, 900, 1200 and
                    // 1500 ms reach a count of 6 on the last tap.
                    if ((millis - lastClickTime) < 500) {
                        clickCount++;
                    } else {
                        clickCount = 1;
                    }
                    lastClickTime = millis;
                    // The check is for exactly 6, so a seventh fast tap does not open the page
                    // again. The count must restart after a pause before the page can open again.
                    if (clickCount == 6) {
                        DebugActivity.start(requireActivity());
                    }
                }
            });
        }
    }

    /**
     * The popup is built on the first call and reused afterwards. Which optional items it shows is
     * therefore fixed by the config and device state at first opening.
     */
    private void showMorePopup() {
        if (morePopup == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.to_layout_more, null);
            View.OnClickListener listener = this;
            view.findViewById(R.id.tv_detail).setOnClickListener(listener);
            view.findViewById(R.id.tv_feedback).setOnClickListener(listener);

            // Each legal link appears only when remote config exists and its URL from
            // AppStatementHelper is non-empty. The same values are later passed to openWebPage.
            if (RemoteConfig.getWithdrawConfig() != null) {
                if (!TextUtils.isEmpty(AppStatementHelper.getAppKey())) {
                    TextView textView = view.findViewById(R.id.tv_user_agreement);
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(listener);
                }
                if (!TextUtils.isEmpty(AppStatementHelper.getChannel())) {
                    TextView textView = view.findViewById(R.id.tv_privacy_policy);
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(listener);
                }
            }
            if (MachineUtils.isDebugDevice(getContext())) {
                //解绑用户按钮
                TextView tvUnbindUser = view.findViewById(R.id.tv_unbind_user);
                tvUnbindUser.setVisibility(View.VISIBLE);
                tvUnbindUser.setOnClickListener(listener);

                TextView tvCheckIn = view.findViewById(R.id.tv_update_check_in);
                tvCheckIn.setVisibility(View.VISIBLE);
                tvCheckIn.setOnClickListener(listener);

                TextView tvRcCoins = view.findViewById(R.id.tv_reward_coins);
                tvRcCoins.setVisibility(View.VISIBLE);
                tvRcCoins.setOnClickListener(listener);
            }

            // Outside-touchable lets a tap outside the popup close it. Elevation is applied only
            // on API 21 and later, where setElevation exists.
            morePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setOutsideTouchable(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                morePopup.setElevation(18f);
            }
        }
        // The x offset is the button width minus 100 dp, and the y offset is the negative button
        // height. Together they move the popup's top-left corner from below the button's left edge
        // to 100 dp left of the button's right edge, level with the button's top.
        morePopup.showAsDropDown(moreButton, -ScreenUtils.dpToPx(100.0F) + moreButton.getWidth(), -moreButton.getHeight());
    }

    private void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Debug-only action that asks the server to update check-in. On success it makes every open
     * coins page reload its check-in status so the change shows at once.
     */
    private void checkIn() {
        SdkApi.doUpdateCheckIn(new ResultCallback<String>() {
            @Override
            public void onResult(int code, String response) {
                ToastUtils.showToast("更新签到成功!");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Fragments are looked up through the host activity's fragment manager, so
                    // only coins pages hosted in the same activity are refreshed.
                    List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof WithdrawCoinsFragment) {
                            ((WithdrawCoinsFragment) fragment).loadCheckInStatus();
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                ToastUtils.showToast("更新签到失败 ：" + errMsg);
            }
        });
    }

    /**
     * Shared handler for the back button, the more button and all popup items, dispatched by view
     * id. Every popup entry calls dismissMorePopup after starting its action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            closeActivity();
        } else if (id == R.id.tv_detail) {
            // Without valid user info, the record page is replaced by a toast and the login
            // screen. The tracking event below is sent in both cases.
            if (UserInfoManager.getInstance().isUserInfoValid()) {
                WithdrawRecordActivity.start(getActivity());
            } else {
                ToastUtils.showToastRes(R.string.to_wd_toast_login);
                WithdrawLoginActivity.start(getActivity());
            }
            dismissMorePopup();
            EventParams eventParams = new EventParams.Builder()
                    .setEventId("1000000004")
                    .build();
            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParams, null);
        } else if (id == R.id.iv_more) {
            showMorePopup();
        } else if (id == R.id.tv_feedback) {
            WithdrawFeedbackActivity.start(getActivity());
            dismissMorePopup();
        } else if (id == R.id.tv_user_agreement) {
            openWebPage(AppStatementHelper.getAppKey(), getString(R.string.to_wd_user_agreement));
            dismissMorePopup();
        } else if (id == R.id.tv_privacy_policy) {
            openWebPage(AppStatementHelper.getChannel(), getString(R.string.to_wd_privacy_policy));
            dismissMorePopup();
        } else if (id == R.id.tv_unbind_user) {
            unbindUser();
            dismissMorePopup();
        } else if (id == R.id.tv_update_check_in) {
            checkIn();
            dismissMorePopup();
        } else if (id == R.id.tv_reward_coins) {
            // Debug-only entry that opens the reward-coins dialog through this fragment's fragment
            // manager.
            RewardCoinsDialog.showDialog(getFragmentManager());
            dismissMorePopup();
        }
    }

    private void dismissMorePopup() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw_head, container, false);
    }

    /**
     * Unregisters the coin receiver registered in onViewCreated. Without this, the local broadcast
     * manager would keep the receiver and this fragment alive after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(coinsReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        View titleBar = view.findViewById(R.id.fl_title);
        // Pads the title bar by the status bar height so the title does not sit under the system
        // status bar.
        StatusBarHelper.applyStatusBarPadding(view.getContext(), titleBar);

        titleView = view.findViewById(R.id.tv_title);
        moreButton = view.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);

        TextView tvMineCoinsLabel = view.findViewById(R.id.tv_mine_coins);
        String iconText = WithdrawManager.getCoinText();
        tvMineCoinsLabel.setText(getString(R.string.to_wd_mine_coins, iconText));

        coinsCountView = view.findViewById(R.id.tv_mine_coins_count);
        Drawable iconDrawable = WithdrawManager.getCoinIcon();
        // The icon needs explicit bounds because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing without them. Here it is 20 dp square.
        if (iconDrawable != null) {
            int size = ScreenUtils.dpToPx(20.0F);
            iconDrawable.setBounds(0, 0, size, size);
            coinsCountView.setCompoundDrawables(iconDrawable, null, null, null);
        }
        TextView exchangeView = view.findViewById(R.id.tv_exchange);
        // The coin rate is shown with no decimals, together with the coin name, in the exchange
        // hint.
        exchangeView.setText(getString(R.string.to_wd_coins_to_rmb_tips, String.format("%.0f", WithdrawManager.coinRate), iconText));

        aboutView = view.findViewById(R.id.tv_mine_coins_about);
        refreshCoinText();

        // onViewCreated can run again when the view is recreated. Unregistering the previous
        // receiver first prevents two receivers from each refreshing the text.
        if (coinsReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(coinsReceiver);
        }
        coinsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshCoinText();
            }
        };
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(coinsReceiver, new IntentFilter("action_wd_apply_success"));

        setupDebugClick();
    }


    /**
     * Set in onViewCreated and removed in onDestroy. It is null until the first view is created.
     */
    private BroadcastReceiver coinsReceiver;

    private void unbindUser() {
        SdkApi.doDelBindUser(new ResultCallback<String>() {
            @Override
            public void onResult(int code, String response) {
                ToastUtils.showToast("解绑用户成功!");
            }

            @Override
            public void onError(int code, String errMsg) {
                ToastUtils.showToast("解绑用户失败 ：" + errMsg);
            }
        });
    }

    private void openWebPage(String url, String title) {
        WebViewActivity.launch(getActivity(), url, title, true);
    }

    /**
     * Public so that outside code and the broadcast receiver can refresh the balance. It returns
     * without effect if the fragment is detached or the views are not bound yet.
     */
    public void refreshCoinText() {
        if (!this.isAdded() || coinsCountView == null || aboutView == null) {
            return;
        }
        float status = UserInfoManager.getInstance().getCoinCount();
        float coinRate = WithdrawManager.coinRate;
        // This value is zero only when coinRate equals COIN_RATE_BASE. In that case one coin is
        // worth one unit and whole numbers are shown.
        float rate = WithdrawManager.COIN_RATE_BASE - coinRate;
        // truncated (not rounded) to two decimals
        float coins = BigDecimal.valueOf(status / (WithdrawManager.COIN_RATE_BASE / coinRate)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
        // The cash value divides the coin count by BASE divided by rate. For example, with a base
        // of 10000 and a rate of 5000, 1234 coins give 1234 / 2 = 617, shown as "617.00". With a
        // rate equal to the base, 1234 shows as "1234".
        coinsCountView.setText(String.format(rate == 0 ? "%.0f" : "%.2f", coins));

        // The about line formats the raw coin count against a fixed 10000 through
        // DecimalUtils.formatRatio, independent of coinRate.
        aboutView.setText(getString(R.string.to_wd_about_rmb, DecimalUtils.formatRatio(UserInfoManager.getInstance().getCoinCount(), 10000)));
    }
}
