package com.lanlevio.cleaner.v.widget;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.model.rubbish.RubbishCategory;

import java.util.List;

/**
 * Sets the junk categories apart: a gap above each category's header row but the first. The rows
 * are laid out as AppRubbishAdapter shows them (a header per category, then its apps when the
 * category is expanded), read from the same list, so the gaps follow expanding and collapsing.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    private static final float GAP_DP = 8f;

    private final List<RubbishCategory> categories;

    public SectionHeaderDecoration(List<RubbishCategory> categories) {
        this.categories = categories;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position > 0 && isSectionHeader(position)) {
            outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP_DP,
                    parent.getResources().getDisplayMetrics());
        }
    }

    private boolean isSectionHeader(int position) {
        int headerPosition = 0;
        for (RubbishCategory category : categories) {
            if (headerPosition == position) {
                return true;
            }
            if (headerPosition > position) {
                return false;
            }
            headerPosition += 1 + (category.isEnabled() ? category.getApps().size() : 0);
        }
        return false;
    }
}
