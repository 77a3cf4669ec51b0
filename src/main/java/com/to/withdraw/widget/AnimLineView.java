/*
 * Draws a vertical bar down the middle of the view whose length grows down from the top in a timed
 * animation. onSizeChanged sets the stroke width to the view width, so the line fills the whole
 * width, and the bar's length is a fraction of the view height. Callers pass fractions in [0,1].
 * animateRange posts the work so it runs after layout has filled the size fields, and each
 * animator frame updates lineLength and redraws.
 */
package com.to.withdraw.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class AnimLineView extends View {

    private int viewWidth;
    private int viewHeight;
    private float lineLength;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Time in ms for a full 0 to 1 sweep; shorter ranges get a proportional share of it.
     */
    private static final int animDuration = 750;

    public AnimLineView(Context context) {
        this(context, null);
    }

    public AnimLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF4A9EFF);
    }

    /**
     * p取[0,1]
     */
    public void animateTo(float p, AnimatorListenerAdapter l) {
        // Always starts from an empty bar, so each call replays the growth from the top.
        animateRange(0, p, l);
    }

    public void animateRange(@FloatRange(from = 0, to = 1) final float from, @FloatRange(from =
            0, to = 1) final float to, final AnimatorListenerAdapter l) {
        post(new Runnable() {
            @Override
            public void run() {
                animateLine(from, to, l);
            }
        });
    }

    private void animateLine(float from, float to, AnimatorListenerAdapter l) {
        // An equal or reversed range does nothing, and the listener is never attached, so it gets
        // no callbacks.
        if (from >= to) {
            return;
        }
        // Example: from 0.2 to 0.6 gives 0.4 × 750 = 300 ms.
        long duration = (long) ((to - from) / 1.0f * animDuration);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from,
                to).setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // viewHeight is read on every frame, so a resize during the animation changes the
                // scale.
                lineLength = viewHeight * value;
                invalidate();
            }
        });
        valueAnimator.addListener(l);
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(viewWidth / 2f, 0, viewWidth / 2f, lineLength, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        paint.setStrokeWidth(w);
    }
}
