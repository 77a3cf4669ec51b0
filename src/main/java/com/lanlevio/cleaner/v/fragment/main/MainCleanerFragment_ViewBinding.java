/*
 * Butter Knife binding for MainCleanerFragment. It fills the five view fields from the layout and
 * routes the one-key and detail buttons to onOneKeyClick and onRubbishDetailClick through
 * debouncing listeners, and unbind reverses both steps. The two clicked views are kept in their
 * own fields, so unbind can remove their listeners after the target's fields are nulled.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;

public class MainCleanerFragment_ViewBinding implements Unbinder {
  private MainCleanerFragment target;

  private View viewOneKeyClean;

  private View viewRubbishDetail;

  @UiThread
  public MainCleanerFragment_ViewBinding(final MainCleanerFragment target, View source) {
    this.target = target;

    View view;
    target.mTvRubbishSize = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_size, "field 'mTvRubbishSize'", TextView.class);
    // The ViewStub itself is stored, not its inflated content; the fragment changes its visibility
    // to show or hide the finger guide.
    target.mFingerGuideVs = Utils.findRequiredViewAsType(source, R.id.vs_finger_guide, "field 'mFingerGuideVs'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tv_one_key_clean, "field 'mTvOneKeyClean' and method 'onOneKeyClick'");
    target.mTvOneKeyClean = Utils.castView(view, R.id.tv_one_key_clean, "field 'mTvOneKeyClean'", TextView.class);
    // Held separately from target.mTvOneKeyClean so unbind can still reach this view after that
    // field is cleared.
    viewOneKeyClean = view;
    // Debounced here, and onOneKeyClick also checks DeviceUtils.isFastClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOneKeyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail' and method 'onRubbishDetailClick'");
    target.mTvRubbishDetail = Utils.castView(view, R.id.tv_rubbish_detail, "field 'mTvRubbishDetail'", TextView.class);
    viewRubbishDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRubbishDetailClick();
      }
    });
    // The Lottie view has no click binding, so no extra reference is kept for unbind.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCleanerFragment target = this.target;
    // target is nulled before anything else, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRubbishSize = null;
    target.mFingerGuideVs = null;
    target.mTvOneKeyClean = null;
    target.mTvRubbishDetail = null;
    target.mLottieAnimationView = null;

    // Listeners are removed through the stored views, since the target's matching fields were
    // already set to null above.
    viewOneKeyClean.setOnClickListener(null);
    viewOneKeyClean = null;
    viewRubbishDetail.setOnClickListener(null);
    viewRubbishDetail = null;
  }
}
