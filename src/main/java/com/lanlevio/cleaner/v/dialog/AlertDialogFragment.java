/*
 * Shows a full-width, bottom-anchored confirm dialog whose title, message, button texts and
 * cancelability come from a Builder. The static show methods and Builder.show all end in
 * showWithBuilder. It writes the Builder as JSON into the fragment arguments and keeps the
 * Callback2 as a plain field. When the view is built, initView parses that JSON back, puts each
 * non-empty text over the layout's default, then sets cancelability. Either button notifies the
 * callback, if there is one, and dismisses; onDismiss drops the callback reference.
 */
package com.lanlevio.cleaner.v.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseDialogFragment;
import com.lib.common.utils.GsonUtils;

public class AlertDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_tips)
    TextView mTipsTv;
    @BindView(R.id.tv_no)
    TextView mNegativeTv;
    @BindView(R.id.tv_yes)
    TextView mPositiveTv;

    /**
     * Argument key under which setBuilder stores the Builder as a JSON string.
     */
    private static final String KEY_BUILDER = "key_builder";

    /**
     * Rebuilt from the arguments in initView. It is null before that, and stays null if the JSON
     * does not parse, in which case no text is changed.
     */
    private Builder builder;
    /**
     * Kept only in memory, not in the arguments, so it must be set on the instance before showing,
     * and it is cleared in onDismiss.
     */
    private Callback2 callback;

    /**
     * Shows a cancelable, message-only dialog, so the title and both buttons keep the layout's own
     * texts.
     */
    public static void show(FragmentManager fm, String message, Callback2 callback) {
        showWithCancelable(fm, message, true, callback);
    }

    public static void showWithCancelable(FragmentManager fm, String message, boolean cancelable, Callback2 callback) {
        Builder builder = new Builder().setMessage(message).setCancelable2(cancelable);
        showWithBuilder(fm, builder, callback);
    }

    /**
     * Builder and callback are attached before show, because initView later reads the builder back
     * from the arguments that setBuilder wrote.
     */
    public static void showWithBuilder(FragmentManager fm, Builder builder, Callback2 callback) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setBuilder(builder);
        alertDialogFragment.setCallback(callback);
        alertDialogFragment.show(fm);
    }

    public void setBuilder(Builder builder) {
        Bundle bundle = new Bundle();
        // Storing the builder in the arguments, not a field, lets it come back with the arguments
        // when the fragment is recreated.
        bundle.putString(KEY_BUILDER, GsonUtils.toJson2(builder));
        setArguments(bundle);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Returns false until initView has parsed the builder, and after that follows
        // builder.cancelable.
        return builder != null && builder.cancelable;
    }

    @Override
    protected void initView(View contentView) {
        // Requires setBuilder to have run before the view is created, since the arguments bundle
        // comes only from there.
        String builderJson = getArguments().getString(KEY_BUILDER);
        builder = GsonUtils.fromJson2(builderJson, Builder.class);
        if (builder == null) {
            return;
        }
        // Null or empty values leave the layout text in place. For example, a Builder with only a
        // message keeps the default title and both default button labels.
        if (!TextUtils.isEmpty(builder.title)) {
            mTitleTv.setText(builder.title);
        }

        if (!TextUtils.isEmpty(builder.message)) {
            mTipsTv.setText(builder.message);
        }

        if (!TextUtils.isEmpty(builder.negativeText)) {
            mNegativeTv.setText(builder.negativeText);
        }

        if (!TextUtils.isEmpty(builder.positiveText)) {
            mPositiveTv.setText(builder.positiveText);
        }
        // Uses the Builder default of true unless setCancelable2(false) was called.
        setCancelable(builder.cancelable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.CustomBottomDialogAnim;
    }

    @Override
    public int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the reference means a dismissed dialog no longer holds the caller's callback.
        if (callback != null) {
            callback = null;
        }
    }

    @OnClick(R.id.tv_no)
    public void onNegativeClick() {
        // The callback runs before the dismiss is requested; with no callback the button just
        // closes the dialog.
        if (callback != null) {
            callback.onNegative();
        }
        // dismissAllowingStateLoss does not throw if the tap lands after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_yes)
    public void onPositiveClick() {
        if (callback != null) {
            callback.onPositive();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Plain data holder with fluent setters. It is turned into JSON in setBuilder and read back in
     * initView, so every field must survive that round trip.
     */
    public static class Builder {

        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        /**
         * Defaults to true, so a Builder built without setCancelable2 makes a cancelable dialog.
         */
        private boolean cancelable = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public void show(FragmentManager fm, Callback2 callback) {
            // Same as calling showWithBuilder(fm, this, callback).
            showWithBuilder(fm, this, callback);
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }
    }

    /**
     * Both methods are empty, so a caller overrides only the button it cares about.
     */
    public static class Callback2 {
        public void onPositive() {
        }
        public void onNegative() {
        }
    }
}
