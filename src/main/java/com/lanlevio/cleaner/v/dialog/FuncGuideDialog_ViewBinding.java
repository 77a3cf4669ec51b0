/*
 * Binds FuncGuideDialog's banner image and three text views. Taps on the action view, the root
 * view and the close view go to onAction, onMisClick and onClose. Each clickable view is kept in a
 * field so unbind can remove its listener. unbind nulls the four bound fields and throws if called
 * a second time.
 */
package com.lanlevio.cleaner.v.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class FuncGuideDialog_ViewBinding implements Unbinder {
  private FuncGuideDialog target;

  private View actionView;
  private View rootView;
  private View closeView;

  @UiThread
  public FuncGuideDialog_ViewBinding(final FuncGuideDialog target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the layout lacks the id or the
    // view has the wrong type.
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // tv_action is both a field and a click target, so a single lookup serves both, and castView
    // then checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onAction'");
    target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
    actionView = view;
    // The debouncing listener passes a rapid double tap only once, so onAction reports and
    // dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction();
      }
    });
    // root and v_close are click targets only, with no field on the dialog, so they are kept here
    // just for unbinding.
    view = Utils.findRequiredView(source, R.id.root, "method 'onMisClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMisClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FuncGuideDialog target = this.target;
    // Guards against a second unbind, since the fields below are already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBanner = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvAction = null;

    actionView.setOnClickListener(null);
    actionView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
