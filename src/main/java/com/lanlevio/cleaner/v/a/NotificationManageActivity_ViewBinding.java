/*
 * Binds four views of NotificationManageActivity's layout into its fields and clears them on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches the given root. Each lookup casts the view found for its id and throws when the
 * view is missing or of the wrong type, with the quoted field name in the error. Unbinding nulls
 * the fields so they no longer hold the views.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class NotificationManageActivity_ViewBinding implements Unbinder {
    private NotificationManageActivity target;

    @UiThread
    public NotificationManageActivity_ViewBinding(NotificationManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationManageActivity_ViewBinding(NotificationManageActivity target, View source) {
        this.target = target;

        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mCommonHeaderView'", CommonHeaderView.class);
        target.mFlShow = Utils.findRequiredViewAsType(source, R.id.fl_show, "field 'mFlShow'", FrameLayout.class);
        target.mFlClean = Utils.findRequiredViewAsType(source, R.id.fl_clean, "field 'mFlClean'", FrameLayout.class);
        target.mFlResult = Utils.findRequiredViewAsType(source, R.id.fl_result, "field 'mFlResult'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationManageActivity target = this.target;
        // Only one unbind is allowed; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonHeaderView = null;
        target.mFlShow = null;
        target.mFlClean = null;
        target.mFlResult = null;
    }
}
