package com.lanlevio.cleaner.v.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;

/**
 * Puts a "recommended" title above the first row of the result page's feed: room above row 0, and
 * the title drawn in it while that row is on screen.
 */
public class RecommendHeaderDecoration extends RecyclerView.ItemDecoration {

    private static final float HEADER_HEIGHT_DP = 40f;
    private static final float TEXT_SIZE_SP = 15f;
    private static final float PADDING_DP = 12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = dp(parent, HEADER_HEIGHT_DP);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != 0) {
                continue;
            }
            DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
            paint.setColor(0xFF333333);
            paint.setFakeBoldText(true);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, metrics));
            int headerHeight = dp(parent, HEADER_HEIGHT_DP);
            float top = child.getTop() - headerHeight;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The text sits centred in the header's height.
            float baseline = top + (headerHeight - fm.bottom - fm.top) / 2f;
            c.drawText(parent.getContext().getString(R.string.clean_result_recommend),
                    child.getLeft() + dp(parent, PADDING_DP), baseline, paint);
            break;
        }
    }

    private static int dp(RecyclerView parent, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                parent.getResources().getDisplayMetrics());
    }
}
