package com.lanlevio.cleaner.v.fragment.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.SpKeys;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lib.common.base.BaseImageFragment;
import com.to.base.common.PrefsHelper;

/**
 * Clean page of the notification cleaner: when first shown it clears the notifications the
 * listener sees, shows how many went while the count runs down to zero, and then hands over to
 * the activity's finishCleaning (interstitial, then the result). Using the cleaner once marks it
 * unlocked for the home tool row.
 */
public class NotificationCleanFragment extends BaseImageFragment {

    private static final long CLEAN_DURATION_MS = 1500L;

    private ImageView mIvCleanRing;
    private TextView mTvCount;
    private TextView mTvInfo;

    private ValueAnimator countAnimator;
    private ObjectAnimator ringAnimator;
    private boolean cleaned;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_clean;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        mIvCleanRing = root.findViewById(R.id.iv_clean_ring);
        mTvCount = root.findViewById(R.id.tv_notification_count);
        mTvInfo = root.findViewById(R.id.tv_clean_info);
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        if (cleaned) {
            return;
        }
        cleaned = true;
        final int count = OptNotificationService.cleanAll();
        PrefsHelper.getInstance(SpKeys.KEY_CLEANER_CACHE).putBoolean(SpKeys.KEY_UNLOCK_NOTIFICATION_CLEAR, true);
        mTvCount.setText(String.valueOf(count));
        mTvInfo.setText(getString(R.string.notification_cleaning));

        ringAnimator = ObjectAnimator.ofFloat(mIvCleanRing, View.ROTATION, 0f, 360f);
        ringAnimator.setDuration(800);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        ringAnimator.start();

        countAnimator = ValueAnimator.ofInt(count, 0);
        countAnimator.setDuration(CLEAN_DURATION_MS);
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mTvCount != null) {
                    mTvCount.setText(String.valueOf(animation.getAnimatedValue()));
                }
            }
        });
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                countAnimator = null;
                if (ringAnimator != null) {
                    ringAnimator.cancel();
                }
                if (mTvInfo != null) {
                    mTvInfo.setText(getString(R.string.notification_cleaned_count, count));
                }
                if (getActivity() instanceof NotificationManageActivity) {
                    ((NotificationManageActivity) getActivity()).finishCleaning();
                }
            }
        });
        countAnimator.start();
    }

    @Override
    public void onDestroyView() {
        if (countAnimator != null) {
            countAnimator.removeAllListeners();
            countAnimator.cancel();
            countAnimator = null;
        }
        if (ringAnimator != null) {
            ringAnimator.cancel();
            ringAnimator = null;
        }
        super.onDestroyView();
    }
}
