/*
 * Binds each CleanItem, keyed by an app identifier, to a row showing that app's icon, name and
 * formatted size, and lets a row tap toggle its selection. The toggle writes into the item itself
 * and then signals the shared AppCacheViewModel, so whoever observes cleanDone can recompute from
 * the same list.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.AppCacheViewModel;
import com.lanlevio.cleaner.model.CleanItem;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AppsDeleteAdapter extends BaseRecyclerAdapter<CleanItem> {

    private AppCacheViewModel viewModel;

    public AppsDeleteAdapter(Context context, AppCacheViewModel viewModel, int layoutId, List<CleanItem> items) {
        super(context, layoutId, items);
        this.viewModel = viewModel;
    }

    @Override
    public void convert(CommonViewHolder holder, CleanItem item) {
        holder.setImage(R.id.iv_icon, AppUtils.getAppIcon(context, item.key));
        holder.setText2(R.id.tv_title, AppUtils.getAppName(context, item.key));
        // The formatted size is placed into a string resource and parsed as HTML, so markup in
        // that resource styles the subtitle.
        holder.setText2(R.id.tv_subtitle, Html.fromHtml(context.getString(R.string.apps_delete_item_subtitle, FileUtils.formatFileSize(item.size))));
        final ImageView iv = (ImageView) holder.findView(R.id.checkbox);
        iv.setActivated(item.selected);
        View.OnClickListener listener = v -> {
            // The item flag is read from the view state before flipping it, so item.selected and
            // the checkbox's activated state end up equal after each tap.
            item.selected = !iv.isActivated();
            iv.setActivated(!iv.isActivated());
            // A fresh Object is posted purely as a change signal; its value carries nothing.
            viewModel.cleanDone.postValue(new Object());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        holder.itemView.setOnClickListener(listener);
    }
}
