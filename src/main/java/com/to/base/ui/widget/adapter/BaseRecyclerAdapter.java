/*
 * Binds a list to rows inflated from a single layout and hands each item to the subclass's
 * convert. The adapter itself is the click listener of every row. On a click it looks up the row's
 * current position, then passes the position and item to the item listener and then to the
 * item-view listener, whichever are set. Last, it passes the view to
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.to.base.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Single-layout adapter that serves as the click listener for every row. Subclasses fill each row
 * in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {

    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutId;
    protected List<T> data;
    protected OnItemClickListener<T> itemClickListener;
    protected OnItemViewClickListener<T> itemViewClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = items;
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, so changes made to that list show up only after the
        // adapter is notified.
        return data.size();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The listener is set on each bind, and no position is captured here; onClick resolves the
        // position when the click happens.
        holder.itemView.setOnClickListener(this);
        convert(holder, data.get(position));
    }

    public abstract void convert(CommonViewHolder holder, T item);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int position = adapterPositionOf(v);
        if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
            itemClickListener.onItemClick(position, data.get(position));
        }
        // Both listeners can fire for one click, the item listener first.
        if (position != RecyclerView.NO_POSITION && itemViewClickListener != null) {
            itemViewClickListener.onItemViewClick(v, position, data.get(position));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The current adapter position of a clicked row, asked of its RecyclerView, so rows moved by an
     * insert report the item they show; NO_POSITION when the row is not in a RecyclerView.
     */
    protected static int adapterPositionOf(View row) {
        return row.getParent() instanceof RecyclerView
                ? ((RecyclerView) row.getParent()).getChildAdapterPosition(row) : RecyclerView.NO_POSITION;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder viewHolder = CommonViewHolder.create(context, parent, layoutId);
        onViewHolderCreated(viewHolder);
        return viewHolder;
    }

    /**
     * Hook called once per new holder, before it is bound, for setup that should not repeat on
     * every bind.
     */
    public void onViewHolderCreated(CommonViewHolder holder) {
        // Default implementation does nothing
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<T> listener) {
        this.itemViewClickListener = listener;
    }

    /**
     * Keeps the given list reference rather than a copy and refreshes every row.
     */
    public void setData(List<T> items) {
        this.data = items;
        this.notifyDataSetChanged();
    }
}
