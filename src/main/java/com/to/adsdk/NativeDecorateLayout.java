/*
 * Frame layout that, one second after scheduleRotation, replaces its children with a square view
 * spinning endlessly about the layout's centre. setRotationEnabled and reset remove any spinning
 * view and decide whether a later delayed run may add one. Detaching from the window stops the
 * animation but keeps the view.
 */
package com.to.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;

public class NativeDecorateLayout extends FrameLayout {
    private View rotateView;
    /**
     * Read only when the delayed task runs, so disabling within that second prevents the view.
     */
    private boolean animationEnabled = true;

    public NativeDecorateLayout(@NonNull Context context) {
        this(context, null);
    }

    public NativeDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //延迟1秒后显示旋转的View
    public void scheduleRotation() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showRotatingView();
            }
        }, 1000);
    }

    private void showRotatingView() {
        //如果禁用，则不显示
        if (!animationEnabled) {
            return;
        }
        //添加一个View，绕固定点做360度旋转
        removeAllViews();
        int hf = getWidth() / 2;//中点x坐标
        int vf = getHeight() / 2;//中点y坐标
        // The side equals the centre-to-corner distance, so the sweep covers the whole layout:
        // 200x100 gives hf 100, vf 50, size 111. Before layout, size is 0.
        int size = (int) Math.sqrt(hf * hf + vf * vf);
        rotateView = new View(getContext());
        rotateView.setBackgroundResource(R.drawable.to_ad_img_color);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.width = size;
        layoutParams.height = size;
        // Places the bottom-left corner on the centre (topMargin 50-111=-61); the pivot at x 0, y
        // 1.0 is that corner.
        layoutParams.leftMargin = hf;
        layoutParams.topMargin = vf - size;
        addView(rotateView, layoutParams);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        rotateView.startAnimation(rotateAnimation);
    }

    /**
     * 设置绕固定点旋转的角标，默认显示。
     */
    public void reset() {
        setRotationEnabled(true);
    }

    /**
     * 设置是否开启绕固定点旋转的角标，默认显示。
     */
    public void setRotationEnabled(boolean enabled) {
        // Enabling also removes a current spinning view; scheduleRotation must be called again to
        // show one.
        animationEnabled = enabled;
        if (rotateView != null) {
            //移除动画，然后移除View
            rotateView.clearAnimation();
            NativeDecorateLayout.this.removeView(rotateView);
            rotateView = null;
        }
    }

    /**
     * 从窗口移除时，停止动画
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateView != null) {
            rotateView.clearAnimation();
        }
    }
}
