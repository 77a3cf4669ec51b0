/*
 * Callback given the clicked row's adapter position and its item.
 */
package com.to.base.ui.widget.adapter;

/**
 * 列表项的点击事件
 */
public interface OnItemClickListener<T> {

    void onItemClick(int position, T data);
}
