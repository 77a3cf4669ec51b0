/*
 * Shows the retain dialog that AgreeStatementDialog opens when the user declines. It has no
 * listener of its own. Agree and close act on the static AgreeStatementDialog.listener, sending
 * onAgree(true) or onClose and then clearing it, and close also finishes the host activity. Its
 * text carries the same two agreement links as the first dialog.
 */
package com.to.tosdk.statement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceUtils;
import com.to.tosdk.R;

import final_.break_.switch_.dialog.BaseDialogFragment;
import final_.break_.switch_.web.WebViewActivity;

public class RetainStatementDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void showDialog(FragmentManager manager) {
        RetainStatementDialog dialog = new RetainStatementDialog();
        dialog.show(manager);
    }

    @Override
    protected int getLayoutId() {
        // A retainLayoutId of zero or less selects the built-in layout. A custom layout must
        // contain btn_agree, btn_close and tv_statement_jump, which onViewCreated looks up.
        if (AppStatementHelper.retainLayoutId <= 0) {
            return R.layout.to_dialog_app_statement_retain;
        }
        return AppStatementHelper.retainLayoutId;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isKeyListenerEnabled() {
        return true;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps that DeviceUtils.isFastClick flags are tracked but otherwise ignored, so agree or
        // close cannot run twice from one double tap.
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.btn_agree) {
            // A null listener means none was set or an answer was already delivered. In that case
            // the dialog only closes.
            if (AgreeStatementDialog.listener != null) {
                AgreeStatementDialog.listener.onAgree(true);
                AgreeStatementDialog.listener = null;
            }
            dismiss();
        } else if (v.getId() == R.id.btn_close) {
            if (AgreeStatementDialog.listener != null) {
                AgreeStatementDialog.listener.onClose();
                // Clearing the listener after onClose means neither dialog can later send onAgree
                // for this round.
                AgreeStatementDialog.listener = null;
            }
            dismiss();
            // Closing finishes the host activity as well as the dialog. The null check skips the
            // finish when the fragment holds no activity reference.
            if (mActivity != null) {
                mActivity.finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Unlike the agreement dialog, this view sends no onShow when it is created.
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);

        TextView tvStatementJump = view.findViewById(R.id.tv_statement_jump);
        String text = getString(R.string.to_wd_statement_retain);
        SpannableString spannableString = new SpannableString(text);
        String userPolicy = getString(R.string.to_user_agreement);
        String userPrivacy = getString(R.string.to_privacy_policy);
        // Both labels must appear in the retain text, since a missing one gives indexOf -1 and an
        // invalid span start.
        int indexPolicy = text.indexOf(userPolicy);
        int indexPrivacy = text.indexOf(userPrivacy);
        //用户协议点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                openWebPage(AppStatementHelper.getAppKey(), getString(R.string.to_user_agreement));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xff188BFF);
            }
        }, indexPolicy, indexPolicy + userPolicy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //隐私政策点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                openWebPage(AppStatementHelper.getChannel(), getString(R.string.to_privacy_policy));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xff188BFF);
            }
        }, indexPrivacy, indexPrivacy + userPrivacy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvStatementJump.setText(spannableString);
        tvStatementJump.setHighlightColor(Color.TRANSPARENT);
        tvStatementJump.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    private void openWebPage(String s, String title) {
        WebViewActivity.launch(mActivity, s, title, true);
    }
}
