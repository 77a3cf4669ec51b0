/*
 * Paints the text through a moving linear gradient so a highlight band sweeps across it. The
 * gradient is built once, on the first size change, when the measured width is known. After that,
 * each onDraw shifts the gradient with a translation matrix and calls invalidate, so drawing
 * repeats frame after frame. setColor rebuilds the gradient with a new highlight color and keeps
 * the current offset.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.to.base.common.ScreenUtils;

public class ShimmerTextView extends AppCompatTextView {

    private Paint paint;
    private LinearGradient shimmerGradient;
    private Matrix gradientMatrix;
    private float shimmerOffset = 0;
    private float shimmerStep = 0;
    private boolean initialized = false;
    private int highlightColor = 0xFFFFFFFF; // 或 Color.WHITE
    private int baseColor = 0xFF444444;



    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initShader() {
        if (initialized) {
            return;
        }
        paint = getPaint(); // 获取当前TextView的画笔

        shimmerGradient = new LinearGradient(
                -getMeasuredWidth(), 0, 0, 0,
                new int[]{highlightColor, baseColor, highlightColor},
                new float[]{0, 0.5f, 1}, // 定义渐变色的位置
                Shader.TileMode.CLAMP);

        paint.setShader(shimmerGradient); // 设置渐变色给画笔

        gradientMatrix = new Matrix(); // 创建矩阵对象

        // The step is 2 times ScreenUtils.density per frame, for example 6 px when that value is
        // 3.
        shimmerStep = ScreenUtils.density * 2; // 每次动画步长
        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (initialized) {
            if(paint.getShader() == null) {
                // 着色器丢失时重新设置
                paint.setShader(shimmerGradient);
            }
            shimmerOffset += shimmerStep;
            // The offset wraps at twice the width, and the translation doubles it. At width 300
            // and step 6, the band moves 12 px a frame and restarts after 100 frames, just before
            // a 1200 px shift.
            if (shimmerOffset >= getMeasuredWidth() *2) {
                shimmerOffset = 0;
            }
            gradientMatrix.setTranslate(shimmerOffset *2, 0); // 设置矩阵的平移
            shimmerGradient.setLocalMatrix(gradientMatrix); // 将矩阵应用到渐变色上
        }
        super.onDraw(canvas); // 执行原始的绘制操作
        invalidate(); // 触发onDraw后续调用
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initShader();
    }

    // 设置高亮颜色并重建渐变
    public void setColor(int color) {
        // Before the first size change, initialized is still false, so onDraw leaves this gradient
        // static until initShader replaces it with one built from the stored highlight color.
        highlightColor = color;
        paint = getPaint(); // 获取当前TextView的画笔
        shimmerGradient = new LinearGradient(
                -getMeasuredWidth(), 0, 0, 0,
                new int[]{highlightColor, baseColor, highlightColor},
                new float[]{0, 0.5f, 1}, // 定义渐变色的位置
                Shader.TileMode.CLAMP);

        paint.setShader(shimmerGradient); // 设置渐变色给画笔
    }


}
