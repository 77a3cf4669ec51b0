/*
 * Plays the Lottie animation of the fragment_cctv_detect layout and, when the animation ends,
 * hands control back to the hosting CctvDetectActivity by calling its showResult. Only the end
 * event does anything; the start, cancel and repeat callbacks are left empty.
 */
package com.lanlevio.cleaner.v.fragment.cctv;

import android.animation.Animator;
import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.CctvDetectActivity;
import com.lib.common.base.BaseImageFragment;

public class CctvDetectFragment extends BaseImageFragment {

    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The cast means the fragment must sit in a CctvDetectActivity, or a
            // ClassCastException follows. requireActivity throws if the fragment is no longer
            // attached when the animation ends.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((CctvDetectActivity) requireActivity()).showResult();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cctv_detect;
    }
}
