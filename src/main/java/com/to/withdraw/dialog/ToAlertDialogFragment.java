/*
 * Shows a centered alert with a title, a message and up to two buttons, set up through a
 * Serializable Builder. The static show methods build a Builder, store it in the fragment
 * arguments and keep the listener in a field. onViewCreated reads the Builder back and fills the
 * views, then decides whether back and outside taps may close the dialog. onClick calls the
 * listener's onConfirm or onCancel and then dismisses. onDismiss drops the listener.
 */
package com.to.withdraw.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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

import java.io.Serializable;

public class ToAlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Key under which setBuilder stores the Builder and onViewCreated reads it back.
     */
    private static final String builderKey = "key_builder";
    TextView titleView;
    TextView tipsView;
    TextView noButton;
    TextView yesButton;
    /**
     * Set only in onViewCreated, so until then isCanceledOnTouchOutside returns false.
     */
    private Builder builder;
    /**
     * Held as a plain field, not in the arguments. A recreated fragment loses it, and
     * onViewCreated then falls back to the activity if it implements OnAlertClickListener.
     */
    private OnAlertClickListener listener;

    /**
     * Default entry point: a message-only alert that may be cancelled, with the default title and
     * button texts from the layout.
     */
    public static void show(FragmentManager manager, String tips, OnAlertClickListener listener) {
        showWithCancelable(manager, tips, true, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_alert;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return builder != null && builder.cancelableOutside;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that DeviceUtils reports as too fast is tracked but skipped, so a double tap
        // cannot call the listener twice.
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_no) {
            if (listener != null) {
                listener.onCancel();
            }
            // The listener runs before dismissal, and dismissAllowingStateLoss lets the dialog
            // close even after the host's state has been saved.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener releases the caller's object, and any click that arrives after
        // dismissal finds null and calls nothing.
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * super.onViewCreated is not called here, unlike the other dialogs in this package.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if (getArguments() == null) {
            dismiss();
            return;
        }

        // Both checks close the dialog before any view is touched, so a missing Builder never
        // reaches the null dereferences below.
        builder = (Builder) getArguments().getSerializable(builderKey);
        if (builder == null) {
            dismiss();
            return;
        }

        // An explicit listener from setListener wins; the activity is used only when no listener
        // was set.
        if (listener == null && mActivity instanceof OnAlertClickListener) {
            listener = (OnAlertClickListener) mActivity;
        }

        titleView = view.findViewById(R.id.tv_title);
        tipsView = view.findViewById(R.id.tv_tips);
        noButton = view.findViewById(R.id.tv_no);
        noButton.setOnClickListener(this);
        yesButton = view.findViewById(R.id.tv_yes);
        yesButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        } else {
            // An empty or null title falls back to this fixed default. An empty tips text keeps
            // whatever text the layout already holds.
            titleView.setText("温馨提示");
        }
        if (!TextUtils.isEmpty(builder.tips)) {
            tipsView.setText(builder.tips);
        }

        // positiveOnly takes priority over negativeText, which is then ignored. The cast expects
        // the yes button's layout params to be MarginLayoutParams.
        if (builder.positiveOnly) {
            noButton.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) yesButton.getLayoutParams();
            // With the no button gone, its left margin would push the yes button off center, so it
            // is reset to 0.
            lp.leftMargin = 0;
            yesButton.setLayoutParams(lp);

        } else if (!TextUtils.isEmpty(builder.negativeText)) {
            noButton.setText(builder.negativeText);
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            yesButton.setText(builder.positiveText);
        }

        // The one flag cancelableOutside drives both setCancelable and isCanceledOnTouchOutside,
        // so outside taps and back presses are either both allowed or both blocked.
        setCancelable(builder.cancelableOutside);

        if (!builder.cancelableOutside) {
            // Swallow the back key so a non-cancelable dialog stays open
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    public static void showWithCancelable(FragmentManager manager, String tips, boolean cancelableOutside, OnAlertClickListener listener) {
        Builder builder = new Builder()
                .setTips(tips)
                .setCancelableOutside(cancelableOutside);
        showWithBuilder(manager, builder, listener);
    }

    /**
     * setBuilder runs before show, so the arguments are in place by the time onViewCreated reads
     * them.
     */
    public static void showWithBuilder(FragmentManager manager, Builder builder, OnAlertClickListener listener) {
        ToAlertDialogFragment fragment = new ToAlertDialogFragment();
        fragment.setBuilder(builder);
        fragment.setListener(listener);
        fragment.show(manager);
    }

    /**
     * Replaces any existing arguments with a new Bundle that holds only the Builder.
     */
    public void setBuilder(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(builderKey, builder);
        setArguments(bundle);
    }

    public void setListener(OnAlertClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public interface OnAlertClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The Builder is Serializable so it can travel in the fragment arguments. Until setters run,
     * its fields are null or false, which means a non-cancelable dialog showing both buttons.
     */
    public static class Builder implements Serializable {
        private String title;
        private String tips;
        private boolean cancelableOutside;
        private String negativeText;
        private String positiveText;
        private boolean positiveOnly;

        public Builder setCancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Hides the negative button and recenters the positive one when true.
         */
        public Builder showPositiveOnly(boolean value) {
            this.positiveOnly = value;
            return this;
        }

        /**
         * Shortcut that passes this Builder to showWithBuilder.
         */
        public void showThisDialog(FragmentManager manager, OnAlertClickListener listener) {
            ToAlertDialogFragment.showWithBuilder(manager, this, listener);
        }
    }
}
