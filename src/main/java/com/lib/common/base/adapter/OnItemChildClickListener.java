package com.lib.common.base.adapter;

import android.view.View;

/**
 * Clicks on a row's own view, reported with the row's position and item.
 */
public interface OnItemChildClickListener<T> {

    void onItemChildClick(View view, int position, T data);
}
