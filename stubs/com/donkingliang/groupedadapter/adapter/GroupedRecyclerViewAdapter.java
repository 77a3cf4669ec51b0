/*
 * Stand-in for com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter (JitPack only, not
 * served here): a RecyclerView adapter over groups, each laid out as an optional header, its
 * children, then an optional footer. Positions are worked out from the subclass's counts on every
 * call, so a plain notifyDataSetChanged() after the data changes is enough.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 0x4701;
    public static final int TYPE_FOOTER = 0x4702;
    public static final int TYPE_CHILD = 0x4703;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    @Override
    public int getItemCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int group = 0; group < groups; group++) {
            count += countGroupItems(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int type = judgeType(position);
        int group = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            onBindChildViewHolder(holder, group, getChildPositionForPosition(group, position));
        }
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for an adapter position. */
    public int judgeType(int position) {
        int start = 0;
        int groups = getGroupCount();
        for (int group = 0; group < groups; group++) {
            int end = start + countGroupItems(group);
            if (position < end) {
                if (hasHeader(group) && position == start) {
                    return TYPE_HEADER;
                }
                if (hasFooter(group) && position == end - 1) {
                    return TYPE_FOOTER;
                }
                return TYPE_CHILD;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    /** The group an adapter position belongs to, or -1 past the end. */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        int groups = getGroupCount();
        for (int group = 0; group < groups; group++) {
            start += countGroupItems(group);
            if (position < start) {
                return group;
            }
        }
        return -1;
    }

    /** The child index, within groupPosition, of an adapter position, or -1 if it is not a child there. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return -1;
        }
        int child = position - getPositionForGroupHeader(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    /** The adapter position where groupPosition starts (its header, if it has one). */
    public int getPositionForGroupHeader(int groupPosition) {
        int start = 0;
        for (int group = 0; group < groupPosition; group++) {
            start += countGroupItems(group);
        }
        return start;
    }

    /** Rebinds every item of one group. */
    public void notifyGroupChanged(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return;
        }
        int count = countGroupItems(groupPosition);
        if (count > 0) {
            notifyItemRangeChanged(getPositionForGroupHeader(groupPosition), count);
        }
    }

    /** Rebinds everything after the groups changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    private int countGroupItems(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition)
                + (hasFooter(groupPosition) ? 1 : 0);
    }
}
