/*
 * Callback also given the clicked row view, beside the position and item.
 */
package com.to.base.ui.widget.adapter;

import android.view.View;

/**
 * 列表项的点击事件，回调被点击的 View
 */
public interface OnItemViewClickListener<T> {

    void onItemViewClick(View itemView, int position, T data);
}
