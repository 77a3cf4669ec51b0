/*
 * Fills CctvDetectActivity's three annotated view fields by looking up their ids in a root view,
 * and clears them on unbind. The one-argument constructor uses the window's decor view as that
 * root.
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

public class CctvDetectActivity_ViewBinding implements Unbinder {
  private CctvDetectActivity target;

  @UiThread
  public CctvDetectActivity_ViewBinding(CctvDetectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CctvDetectActivity_ViewBinding(CctvDetectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error, so the layout must contain all three ids.
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mFlDetect = Utils.findRequiredViewAsType(source, R.id.fragment_detect, "field 'mFlDetect'", FrameLayout.class);
    target.mFlResult = Utils.findRequiredViewAsType(source, R.id.fragment_result, "field 'mFlResult'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CctvDetectActivity target = this.target;
    // unbind works only once, because target is nulled just after this check and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonHeaderView = null;
    target.mFlDetect = null;
    target.mFlResult = null;
  }
}
