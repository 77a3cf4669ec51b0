/*
 * Clips the layout and its children to a rounded rectangle. Each size change builds a full-size
 * white bitmap holding an anti-aliased rounded rectangle. draw renders the normal content into an
 * offscreen layer, blends the mask over it with DST_IN, and then restores the layer. If the bitmap
 * cannot be made, content draws unclipped.
 */
package com.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lib.common.R;
import com.lib.common.utils.ScreenUtils;

/**
 * 圆角布局
 */
public class RoundConstraintLayout extends ConstraintLayout {

    private Paint maskPaint;
    /**
     * DST_IN keeps existing pixels only where the mask is opaque, so the corners outside the
     * rounded rectangle become transparent.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private final Paint layerPaint = new Paint();
    private Bitmap maskBitmap;
    private int cornerRadius;

    /**
     * Used when the round_corner attribute is absent: 4dp converted to pixels.
     */
    private static final int defaultRadius = ScreenUtils.dpToPx(4.0F);

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);
        cornerRadius = array.getDimensionPixelSize(R.styleable.RoundConstraintLayout_round_corner, defaultRadius);
        array.recycle();
    }

    private void createMask() {
        // Frees the mask built for the previous size before allocating a new one.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        try {
            // If allocation throws (for example when width or height is zero), maskBitmap stays
            // null and draw falls back to plain drawing.
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable ignore) {
        }
        if (maskBitmap != null) {
            Canvas canvas = new Canvas(maskBitmap);
            RectF rect = new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);
        }
    }

    private void initPaint() {
        // Without this, the framework may call dispatchDraw directly and skip the draw override,
        // so nothing would be clipped.
        setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        if (maskBitmap != null) {
            int saveLayer = canvas.saveLayer(0f, 0f, getWidth(),
                    getHeight(), layerPaint,
                    Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            // The mode is set only for this draw and cleared afterwards, because createMask reuses
            // maskPaint to paint the mask normally.
            maskPaint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            maskPaint.setXfermode(null);
            canvas.restoreToCount(saveLayer);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createMask();
    }
}
