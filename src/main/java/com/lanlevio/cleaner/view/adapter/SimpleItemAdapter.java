/*
 * Binds each ResourceInfo to a row by setting its icon and title from the item's resource ids,
 * using the layout the caller supplies.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.ResourceInfo;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class SimpleItemAdapter extends BaseRecyclerAdapter<ResourceInfo> {

    public SimpleItemAdapter(Context context, int layoutId, List<ResourceInfo> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(CommonViewHolder holder, ResourceInfo item) {
        // Both values are resource ids, not literal drawables or text.
        holder.setImageRes(R.id.iv_icon, item.iconRes);
        holder.setTextRes(R.id.tv_name, item.titleRes);
    }
}
