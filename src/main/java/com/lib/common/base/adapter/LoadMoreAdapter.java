package com.lib.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;

import java.util.List;

/**
 * A paged list: pages are added at either end, and an optional footer row (e.g. "loading more")
 * follows the items.
 */
public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter<T> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private int footerLayoutId;
    private OnItemChildClickListener<T> itemChildClickListener;

    public LoadMoreAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    /**
     * 0 removes the footer.
     */
    public void setFooterLayoutId(int footerLayoutId) {
        this.footerLayoutId = footerLayoutId;
        notifyDataSetChanged();
    }

    /**
     * Called with the clicked row view, together with any item click listener.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        this.itemChildClickListener = listener;
    }

    public void appendData(List<T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void prependData(List<T> items) {
        data.addAll(0, items);
        notifyItemRangeInserted(0, items.size());
    }

    private boolean hasFooter() {
        return footerLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasFooter() && position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return CommonViewHolder.create(context, parent, footerLayoutId);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int position = adapterPositionOf(v);
        if (position != RecyclerView.NO_POSITION && itemChildClickListener != null) {
            itemChildClickListener.onItemChildClick(v, position, data.get(position));
        }
    }
}
