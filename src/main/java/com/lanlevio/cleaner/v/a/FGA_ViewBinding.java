/*
 * Fills FGA's three view fields and attaches a click listener to the root that calls onPageClick.
 * The one-argument constructor searches the window's decor view. unbind sets the fields to null,
 * removes the click listener and drops the stored target, so a second unbind throws.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class FGA_ViewBinding implements Unbinder {
  private FGA target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View rootView;

  @UiThread
  public FGA_ViewBinding(FGA target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FGA_ViewBinding(final FGA target, View source) {
    this.target = target;

    View view;
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvFinger = Utils.findRequiredViewAsType(source, R.id.iv_finger, "field 'mIvFinger'", ImageView.class);
    target.mIvBtn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'mIvBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onPageClick'");
    rootView = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap does not call
    // onPageClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FGA target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mIvFinger = null;
    target.mIvBtn = null;

    // Removing the listener drops the reference to the activity that the anonymous listener holds.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
