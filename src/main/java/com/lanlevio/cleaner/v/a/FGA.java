/*
 * Shows a guide page whose text includes the app name, and loops a finger image that slides in
 * from 20 dp left while a button image turns selected halfway through each cycle. Tapping the root
 * closes the page with a custom transition. The two-argument onCreate asks the system to bring
 * this activity's task to the front. onDestroy cancels the pending runnable and the animator, so
 * neither touches views after the page is gone.
 */
package com.lanlevio.cleaner.v.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.ScreenUtils;

public class FGA extends BaseActivity {

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.iv_finger)
    ImageView mIvFinger;

    @BindView(R.id.iv_btn)
    ImageView mIvBtn;

    private ObjectAnimator fingerAnimator;

    /**
     * Bound to the main looper, so the runnable changes views on the UI thread whatever thread
     * created the activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in onDestroy cancels any post still pending.
     */
    private Runnable showBtnRunnable = new Runnable() {
        @Override
        public void run() {
            mIvBtn.setSelected(true);
        }
    };

    /**
     * The three keyframes are spread evenly over 1000 ms: the finger travels from -20 dp to 0 in
     * the first half and rests at 0 for the second. The runnable posted 500 ms in selects the
     * button just as the finger stops.
     */
    private void startFingerAnimation() {
        fingerAnimator = ObjectAnimator.ofFloat(mIvFinger, "translationX", -ScreenUtils.dpToPx(20.0F), 0, 0);
        fingerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        fingerAnimator.setDuration(1000);
        fingerAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animator) {
                // The first cycle does not clear the button first, so it keeps its layout state
                // until the 500 ms post.
                handler.postDelayed(showBtnRunnable, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // Each repeat clears the selection at the cycle start, then selects it again 500
                // ms later, giving one blink per second.
                mIvBtn.setSelected(false);
                handler.postDelayed(showBtnRunnable, 500);
            }
        });
        fingerAnimator.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Flag 0 asks for the plain move, with no extra options.
        am.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(showBtnRunnable);
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
            // Listeners are removed after cancel, so cancel's own end callbacks still reach the
            // empty handlers first.
            fingerAnimator.removeAllListeners();
        }
    }

    @OnClick(R.id.root)
    public void onPageClick() {
        finish();
        // Called right after finish, so the two animations apply to this exit.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_acc_result_out);
    }

    /**
     * Starts the guide with no extras or flags; the caller's activity supplies the context.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FGA.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTvDesc.setText(getString(R.string.free_guide_desc, getString(R.string.app_name)));
        startFingerAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_guide;
    }
}
