/*
 * Sends debounced taps on the tv_action view to PermissionDialog.onActionClick. unbind removes
 * that listener, and calling it a second time throws IllegalStateException.
 */
package com.lanlevio.cleaner.v.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View actionView;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    // No field is bound; the view is kept only so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listener is removed, so any later unbind call fails the check above.
    target = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
