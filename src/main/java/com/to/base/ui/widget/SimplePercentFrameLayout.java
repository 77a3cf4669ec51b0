/*
 * A frame layout whose height is forced from its width, using the width-to-height ratio from the
 * v_proportion attribute, 1.778 by default.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;

public class SimplePercentFrameLayout extends FrameLayout {

    private float proportion;

    public SimplePercentFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SimplePercentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePercentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimplePercentFrameLayout);
        proportion = ta.getFloat(R.styleable.SimplePercentFrameLayout_v_proportion, 1.778f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is taken, so the ratio applies whatever the mode of the width spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (proportion != 0) {
            // The height becomes exactly the width divided by the ratio, truncated, so 1080 px at
            // 1.778 gives 607 px. A ratio of 0 leaves the parent's height spec untouched.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / proportion), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
