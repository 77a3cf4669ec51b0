/*
 * Grants coins from a typed amount, but only outside the production environment. Input that is
 * empty, unparsable, zero or negative is rejected with a toast before any request is made.
 * Otherwise WithdrawManager.getCoinsReward runs. On success, every WithdrawHeadFragment and
 * WithdrawCoinsFragment among the activity's fragments is refreshed, the new balance is shown and
 * the dialog closes. On failure, only the message is shown.
 */
package com.to.withdraw.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ToastUtils;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;

import java.util.List;

import final_.break_.switch_.dialog.BaseDialogFragment;
import final_.break_.withdraw.WithdrawManager;
import final_.break_.withdraw.WithdrawStatusListener;
import sdk.core.withdraw.ui.page.coins.WithdrawCoinsFragment;
import final_.break_.boolean_.transient_.extends_.finally_.WithdrawHeadFragment;

public class RewardCoinsDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Assigned in onViewCreated; submitReward reads it, so clicks must come after the view exists.
     */
    private EditText editAmount;

    public RewardCoinsDialog() {
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_coins;
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    public static void showDialog(final FragmentManager fm) {
        RewardCoinsDialog dialog = new RewardCoinsDialog();
        dialog.show(fm);

    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reward_coins) {
            // Submitting keeps the dialog open until the success callback dismisses it; a failure
            // leaves it open for another try.
            submitReward();
        } else if (id == R.id.ll_root) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitReward() {
        // A parse failure, e.g. empty text or "abc", becomes 0 and meets the same rejection as
        // non-positive input.
        final String text = editAmount.getText().toString();
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (Exception e) {
            e.printStackTrace();
            value = 0f;
        }
        if (value <= 0f) {
            ToastUtils.show("\u8f93\u5165\u91d1\u5e01\u4e0d\u5408\u6cd5");
            return;
        }
        // Checked after input validation, so in production a valid amount still gets no request.
        if (SdkApi.isProductionEnv()) {
            ToastUtils.show("\u6b63\u5f0f\u73af\u5883\u4e0d\u5141\u8bb8\u8c03\u7528!");
            return;
        }
        WithdrawManager.getInstance().getCoinsReward(value, new WithdrawStatusListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onAmount(float balance) {
                // getActivity can be null if the dialog was detached before the asynchronous
                // answer arrived; then refreshing is skipped but the toast still shows.
                if (getActivity() != null) {
                    List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
                    // Only the activity's top-level fragments are walked; fragments nested inside
                    // them are not refreshed.
                    for (Fragment f : fragments) {
                        if (f instanceof WithdrawHeadFragment) {
                            //刷新金币
                            ((WithdrawHeadFragment) f).refreshCoinText();
                        }
                        if (f instanceof WithdrawCoinsFragment) {
                            ((WithdrawCoinsFragment) f).refreshState();
                        }
                    }
                }
                ToastUtils.show("\u5f53\u524d\u91d1\u5e01\uff1a" + balance);
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Root clicks dismiss only if the root's id is ll_root; rl_content takes its own taps and
        // matches no branch, so taps on the content panel don't close the dialog.
        view.setOnClickListener(this);
        view.findViewById(R.id.btn_reward_coins).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        editAmount = view.findViewById(R.id.et_reward_coins);
        editAmount.setFocusable(true);
        editAmount.setFocusableInTouchMode(true);
        editAmount.requestFocus();
        // Only an exact rate of 10000 restricts input to whole numbers; any other rate allows a
        // decimal point.
        if (WithdrawManager.coinRate == 10000.0f) { //整数
            editAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // getDialog is null when the fragment is not shown as a dialog; forcing the soft keyboard
        // visible pairs with the focus requested above.
        if (getDialog() != null) {
            //自动吊起输入框
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
