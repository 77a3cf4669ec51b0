/*
 * Fills CctvDetectFragment's mLottieAnimationView from the view with id lottie_animation under the
 * given root, failing if that view is missing or of another type. unbind clears the field and the
 * stored fragment, so it can run only once; a second call throws IllegalStateException.
 */
package com.lanlevio.cleaner.v.fragment.cctv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;

public class CctvDetectFragment_ViewBinding implements Unbinder {
  private CctvDetectFragment fragment;

  @UiThread
  public CctvDetectFragment_ViewBinding(CctvDetectFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CctvDetectFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mLottieAnimationView = null;
  }
}
