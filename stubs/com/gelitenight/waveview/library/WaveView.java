/*
 * Stand-in for com.gelitenight.waveview.library.WaveView (not served by any registry): a view that
 * fills itself from the bottom up to the water level with two sine waves, a paler one behind. The
 * setters double as ObjectAnimator properties "waterLevelRatio" and "waveShiftRatio".
 */
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    private static final int FRONT_WAVE_COLOR = 0x66FFFFFF;
    private static final int BEHIND_WAVE_COLOR = 0x33FFFFFF;
    /** Wave height, as a share of the view's height. */
    private static final float AMPLITUDE_RATIO = 0.05f;
    /** Sample spacing along x, in pixels. */
    private static final int STEP = 4;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio = 0f;
    private boolean showWave;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(FRONT_WAVE_COLOR);
        behindPaint.setStyle(Paint.Style.FILL);
        behindPaint.setColor(BEHIND_WAVE_COLOR);
    }

    /** Share of the height that is under water, 0..1. */
    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = Math.max(0f, Math.min(1f, waterLevelRatio));
        invalidate();
    }

    /** Horizontal phase of the waves, as a share of one wavelength (the view's width). */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    /** Nothing is drawn until this is true. */
    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (!showWave || width == 0 || height == 0) {
            return;
        }
        // The back wave runs a quarter wavelength ahead of the front one.
        drawWave(canvas, behindPaint, width, height, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, width, height, waveShiftRatio);
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float shift) {
        float amplitude = height * AMPLITUDE_RATIO;
        float level = height * (1f - waterLevelRatio);
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += STEP) {
            double angle = 2 * Math.PI * ((double) x / width + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        double end = 2 * Math.PI * (1 + shift);
        path.lineTo(width, (float) (level + amplitude * Math.sin(end)));
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
