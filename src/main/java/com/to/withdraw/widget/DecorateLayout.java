/*
 * A FrameLayout that, when asked, fills itself with a single square of dl_color that spins forever
 * around the layout's center. postRotation defers the setup until after layout, so the width and
 * height are known. startRotation then builds, positions and animates the square, and detaching
 * from the window stops the animation.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;

public class DecorateLayout extends FrameLayout {

    private View rotatingView;
    private int color;

    public DecorateLayout(@NonNull Context context) {
        this(context, null);
    }

    public DecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,  0);
    }

    public DecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DecorateLayout);
        // This default colour applies when dl_color is not set in XML.
        color = array.getColor(R.styleable.DecorateLayout_dl_color, 0xFFFFC341);
        array.recycle();
    }

    public void postRotation() {
        post(new Runnable() {
            @Override
            public void run() {
                startRotation();
            }
        });
    }

    private void startRotation() {
        // Drops every child, including any declared in XML and the square from an earlier call, so
        // only one spinner exists.
        removeAllViews();
        int width = getWidth() / 2;
        int height = getHeight() / 2;
        // The side equals the distance from the center to a corner. For a 400×300 layout the half
        // sizes are 200 and 150, giving a side of 250, so the spinning square reaches the corners.
        int diagonal = (int) Math.sqrt(width * width + height * height);
        rotatingView = new View(getContext());
        rotatingView.setBackgroundColor(color);
        LayoutParams layoutParams = new LayoutParams(diagonal, diagonal);
        layoutParams.width = diagonal;
        layoutParams.height = diagonal;
        // These margins put the square's bottom-left corner on the layout center. In the example
        // the left margin is 200 and the top margin is 150 − 250 = −100.
        layoutParams.leftMargin = width;
        layoutParams.topMargin = height - diagonal;
        addView(rotatingView, layoutParams);
        // The pivot (0, 1.0) relative to self is that bottom-left corner, so the square sweeps
        // around the center at a constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                                                              0, Animation.RELATIVE_TO_SELF,
                                                              1.0f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotatingView.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotatingView != null) rotatingView.clearAnimation();
    }
}
