/*
 * Dialog parameters assembled with AppDialogBuilder and passed to DialogFactory.createDialog. The
 * constructor is private, so build() is the only way to create an instance, and it copies every
 * builder field once. The resulting fields are public and mutable, so later changes to an instance
 * do not flow back to the builder, and builder changes made after build() do not reach it.
 */
package app.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 弹窗参数，通过 AppDialogBuilder 构建
 */

public class AppDialog {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public Drawable icon;
    /**
     * This initializer is always overwritten by the constructor with the builder's value, which is
     * false unless withCancelable(true) was called. A dialog built without withCancelable is
     * therefore not cancelable.
     */
    public boolean cancelable = true;
    public DialogListener listener;
    public View customView;
    public int theme;

    /**
     * Straight field-by-field copy; the builder is not kept, so the dialog is a snapshot at
     * build() time.
     */
    private AppDialog(AppDialogBuilder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.cancelable = builder.cancelable;
        this.icon = builder.icon;
        this.listener = builder.listener;
        this.customView = builder.customView;
        this.theme = builder.theme;
    }

    public static final class AppDialogBuilder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private boolean cancelable;
        private Drawable icon;
        private DialogListener listener;
        /**
         * No with-method sets this field, so callers assign it directly on the builder before
         * build(); left unset it stays null.
         */
        public View customView;
        /**
         * Defaults to 0 when withTheme is not called.
         */
        public int theme;

        public AppDialogBuilder(Context context) {
            this.context = context;
        }

        public AppDialogBuilder withMessage(String message) {
            this.message = message;
            return this;
        }

        public AppDialogBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public AppDialogBuilder withCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AppDialogBuilder withIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public AppDialogBuilder withListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public AppDialogBuilder withTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public AppDialogBuilder withNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public AppDialogBuilder withPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * Each call returns a new AppDialog from the current builder state, so one builder can
         * produce several dialogs that differ only by settings changed in between.
         */
        public AppDialog build() {
            return new AppDialog(this);
        }
    }

    /**
     * Button and dismiss callbacks; each receives the DialogInterface that triggered it.
     */
    public interface DialogListener {

        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }
}
