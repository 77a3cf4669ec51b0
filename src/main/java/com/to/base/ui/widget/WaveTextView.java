/*
 * Draws a translucent white circle behind the text that grows from the center to half the view's
 * larger side and fades out, repeating every 750 ms. One ValueAnimator drives the radius and alpha
 * and redraws on each update. It is started from a posted runnable in the constructor and again on
 * attach, and a null check keeps only one alive. Detaching cancels and clears it so the next
 * attach builds a new one.
 */
package com.to.base.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带水波效果的文本控件
 */
public class WaveTextView extends AppCompatTextView {

    private static final int ANIMATION_DURATION = 750;
    private Paint wavePaint;

    private float maxRadius; // 波纹最大半径
    private float radius;    // 波纹当前半径

    private ValueAnimator animator;

    public WaveTextView(Context context) {
        this(context, null);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(0x4CFFFFFF); // 波纹颜色
        startWave();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWave();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制波纹
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, wavePaint);
        super.onDraw(canvas);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 根据TextView大小计算波纹最大半径
        maxRadius = Math.max(w, h) / 2f;
    }

    private void startWaveAnimation() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                radius = maxRadius * value;
                // setAlpha replaces the alpha of the color set in the constructor: 255 at value 0,
                // 127 at 0.5, and fully clear at 1.
                wavePaint.setAlpha((int) (255 - 255 * value)); // 随半径增大，透明度逐渐降低
                invalidate();
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public void startWave() {
        post(new Runnable() {
            @Override
            public void run() {
                startWaveAnimation();
            }
        });
    }
}
