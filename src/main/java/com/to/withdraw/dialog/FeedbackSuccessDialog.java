/*
 * Shows a full-width confirmation after feedback is submitted. Its only action is the button: it
 * dismisses the dialog, finishes the host activity and sends the action_wd_exit local broadcast.
 * Taps elsewhere on the root are tracked but change nothing.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;
import final_.break_.switch_.dialog.BaseDialogFragment;

public class FeedbackSuccessDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void showDialog(FragmentManager fragmentManager) {
        FeedbackSuccessDialog dialog = new FeedbackSuccessDialog();
        dialog.show(fragmentManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_feedback_success;
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the button is matched. The root view shares this listener, but tapping it just
        // falls through to tracking.
        if (v.getId() == R.id.btn_earn_more) {
            dismiss();

            // 提交反馈成功后，退出提现流程
            if (mActivity != null) {
                // mActivity is inherited from BaseDialogFragment. When it is null, the tap only
                // dismisses, with no finish and no broadcast.
                mActivity.finish();
                // The activity itself is used as the Context for LocalBroadcastManager, so this
                // still works after finish() has been called on it.
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("action_wd_exit"));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnClickListener(this);

        View btnOk = view.findViewById(R.id.btn_earn_more);
        btnOk.setOnClickListener(this);
    }

    @Override
    protected boolean isKeyListenerEnabled() {
        return true;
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
