/*
 * Shows the first-run agreement dialog and reports the user's answer through the static listener
 * that AppStatementHelper sets before showDialog. Building the view sends onShow. Agree sends
 * onAgree(true) once and clears the listener. Disagree sends onDisagree and opens
 * RetainStatementDialog, which reads the same static listener, so that dialog can still deliver
 * the final answer. Two links in the body text open agreement pages in WebViewActivity.
 */
package com.to.tosdk.statement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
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

public class AgreeStatementDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void showDialog(FragmentManager manager) {
        AgreeStatementDialog dialog = new AgreeStatementDialog();
        dialog.show(manager);
    }

    @Override
    protected int getLayoutId() {
        // A layoutId of zero or less selects the built-in layout. Any positive value is used as
        // the layout resource. That layout must contain btn_agree, btn_disagree, tv_title,
        // tv_statement_jump and tv_detail, because onViewCreated looks each of them up.
        if (AppStatementHelper.layoutId <= 0) {
            return R.layout.to_dialog_app_statement;
        }
        return AppStatementHelper.layoutId;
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
        // Taps that DeviceUtils.isFastClick flags as too quick are still reported to the tracker
        // but otherwise dropped, so a double tap does not act twice.
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.btn_agree) {
            if (listener != null) {
                listener.onAgree(true);
                // The listener is cleared after agreeing, so a later tap or the retain dialog
                // finds null and sends no second onAgree.
                listener = null;
            }
            dismiss();
        } else if (v.getId() == R.id.btn_disagree) {
            // The listener is not cleared on disagree, so RetainStatementDialog can still send
            // onAgree or onClose through it. The retain dialog is requested before this one is
            // dismissed.
            if (listener != null) listener.onDisagree();
            RetainStatementDialog.showDialog(getFragmentManager());
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onShow reaches the listener only once the dialog's view exists. When no listener was
        // set, nothing is sent.
        if (listener != null) {
            listener.onShow();
        }

        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_disagree).setOnClickListener(this);

        TextView tvTitle = view.findViewById(R.id.tv_title);

        String appName = "";
        // labelRes is 0 when the application label is not a string resource. In that case the
        // title is formatted with an empty app name.
        int labelRes = mActivity.getApplicationInfo().labelRes;
        if (labelRes != 0) {
            appName = getString(labelRes);
        }
        tvTitle.setText(getString(R.string.to_app_statement_title, appName));

        TextView tvStatementJump = view.findViewById(R.id.tv_statement_jump);
        String text = getString(R.string.to_wd_statement_jump);
        SpannableString spannableString = new SpannableString(text);
        String userPolicy = getString(R.string.to_user_agreement);
        String userPrivacy = getString(R.string.to_privacy_policy);
        // Both link labels must occur in the jump text, because indexOf returns -1 for a missing
        // label and setSpan needs a valid start. Only the first occurrence of each label becomes a
        // link.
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
        // The transparent highlight hides the pressed-link background. LinkMovementMethod is what
        // lets the ClickableSpans receive taps at all.
        tvStatementJump.setHighlightColor(Color.TRANSPARENT);
        tvStatementJump.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvStatementFull = view.findViewById(R.id.tv_detail);
        String text1 = "";

        if (TextUtils.isEmpty(text1)) {
            tvStatementFull.setText(getString(R.string.to_wd_statement_full, appName));
        } else {
            tvStatementFull.setText(text1);
        }
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    private void openWebPage(String s, String title) {
        WebViewActivity.launch(mActivity, s, title, true);
    }

    public static void setListener(AppStatementHelper.StatementListener listener) {
        AgreeStatementDialog.listener = listener;
    }

    /**
     * The field is static, so it is shared with RetainStatementDialog and outlives any single
     * dialog. AppStatementHelper sets it before each show, and both dialogs set it to null after
     * delivering onAgree or onClose.
     */
    public static AppStatementHelper.StatementListener listener;
}
