/*
 * Draws a horizontal progress bar: a full-width rounded background track and a rounded fill whose
 * right edge follows a fraction. Heights, radii, colours and the fill's horizontal inset come from
 * XML attributes in the constructor. setCurrentPercent2 stores the fraction and either applies it
 * at once or animates up to it. Both paths end in updateProgress, which recomputes the fill
 * rectangle and invalidates, and onDraw then paints the two rectangles. onSizeChanged reapplies
 * the stored fraction so the fill follows resizes.
 */
package com.to.withdraw.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.to.tosdk.R;

/**
 * 自定义进度view
 *
 */
public class ProgressView extends View {

    private RectF bgRect;
    private RectF progressRect;
    private Paint progressPaint;
    /**
     * Fraction of the track to fill, where 0.5 fills half. It starts at 0, so a first call with 0
     * is ignored.
     */
    private float currentPercent;
    private int bgColor;
    private int progressColor;
    private int bgHeight;
    private int progressHeight;
    private int bgRadius;
    private int progressRadius;
    private int progressMargin;
    private Paint bgPaint;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgRect = new RectF();
        progressRect = new RectF();
        bgPaint = new Paint();
        progressPaint = new Paint();
        loadAttributes(context, attrs);
        setupPaint(bgPaint, bgColor);
        setupPaint(progressPaint, progressColor);

    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        // These defaults are raw pixel values, not dp; a radius of half the height gives a pill
        // shape.
        bgHeight = typedArray.getDimensionPixelSize(R.styleable.ProgressView_bg_height, 36);
        bgColor = typedArray.getColor(R.styleable.ProgressView_bg_color, 0xFFF6F6F6);
        bgRadius = typedArray.getDimensionPixelSize(R.styleable.ProgressView_bg_round_conner, 18);
        progressHeight = typedArray.getDimensionPixelSize(R.styleable.ProgressView_progress_height,
                                                          36);
        progressColor = typedArray.getColor(R.styleable.ProgressView_progress_color, 0xFFFF630E);
        progressRadius = typedArray.getDimensionPixelSize(R.styleable.ProgressView_progress_round_conner,
                                                         18);
        // The inset is applied to both ends of the fill, not to the background.
        progressMargin = typedArray.getDimensionPixelSize(R.styleable.ProgressView_bp_margin, 0);
        typedArray.recycle();
    }

    private void setupPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setCurrentPercent(float currentPercent) {
        setCurrentPercent2(currentPercent, false);
    }

    public void setCurrentPercent2(float currentPercent,final boolean animate) {
        // An unchanged value returns early, so passing animate=true again does not replay the
        // animation.
        if (this.currentPercent == currentPercent) return;
        this.currentPercent = currentPercent;
        // Before the first layout the width is 0 and the fill would be computed against it, so the
        // work is posted to run after layout.
        if (getWidth() <= 0 || getHeight() <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    animateProgress(animate);
                }
            });
        } else {
            animateProgress(animate);
        }
    }

    private void animateProgress(boolean animate) {
        if (animate) {
            // Always animates from empty rather than from the previous fraction, over a fixed 1000
            // ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, currentPercent).setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    updateProgress(value);
                }
            });
            valueAnimator.start();
        } else {
            updateProgress(currentPercent);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int actualWidth = getMeasuredWidth();
        // Keeps room for the background track even when the measured height is smaller, for
        // example with wrap_content.
        int actualHeight = Math.max(getMeasuredHeight(), bgHeight);

        setMeasuredDimension(actualWidth, actualHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bgRect.set(0, (h - bgHeight) / 2f, w, (h - bgHeight) / 2f + bgHeight);
        // A zero-width placeholder; the updateProgress call right after gives it the real right
        // edge.
        progressRect.set(progressMargin, (h - progressHeight) / 2f, progressMargin,
                         (h - progressHeight) / 2f + progressHeight);
        updateProgress(currentPercent);
    }

    /**
     * 更新进度
     */
    private void updateProgress(float currentPercent) {
        int width = getWidth();
        int start = progressMargin;
        // Example: width 500, margin 10 and fraction 0.5 give end = 10 + 480 × 0.5 = 250.
        float end = start + (width - progressMargin * 2) * currentPercent;
        progressRect.set(start, (getHeight() - progressHeight) / 2, end,
                         (getHeight() - progressHeight) / 2 + progressHeight);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bgRect, bgRadius, bgRadius, bgPaint);
        canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);
    }

}
