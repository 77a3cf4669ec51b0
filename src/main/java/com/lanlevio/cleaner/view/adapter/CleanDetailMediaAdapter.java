/*
 * Shows the files of one media type as a flat list of thumbnails, lets each be selected for
 * cleaning and opens a file on tap. Selection lives in each CleanFile: a check tap updates it,
 * rebinds the list and posts the new state to GroupSortViewModel.finishedLive. Events on the
 * activity-scoped GroupSortViewModel and ChatCleanerViewModel are filtered by filterType, so only
 * the matching tab redraws or drops its cleaned files.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.viewmodel.GroupSortViewModel;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
import com.bumptech.glide.Glide;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Iterator;
import java.util.List;

public class CleanDetailMediaAdapter extends BaseRecyclerAdapter<CleanFile> {

    private int filterType;
    private int mediaType;
    private Activity activity;
    private GroupSortViewModel checkViewModel;
    private ChatCleanerViewModel cleanViewModel;

    public CleanDetailMediaAdapter(FragmentActivity activity, int mediaType, int type, List<CleanFile> items) {
        super(activity, R.layout.item_clean_detail_videoimg, items);
        this.activity = activity;
        this.mediaType = mediaType;
        this.filterType = type;
        cleanViewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        checkViewModel = ViewModelProviders.of(activity).get(GroupSortViewModel.class);
        // A select event for this tab only redraws the list; no selection flags are changed here.
        checkViewModel.resultLive.observe(activity, event -> {
            if (event.getCode() == filterType) {
                notifyDataSetChanged();
            }
        });
        // A clean-finished event for this tab removes the cleaned files.
        cleanViewModel.resultLive.observe(activity, event -> {
            if (filterType == event.getCode()) {
                removeSelectedItems();
            }
        });
        // Row taps go through the base adapter's item listener, separate from the check icon's own
        // listener set in convert.
        setOnItemClickListener((position, item) -> {
            // media type 4 lists images, shown in the in-app viewer
            if (mediaType == 4)
                PhotoViewActivity.start(this.activity, item.getPath());
            else
                AppUtils.openFileFromPath(activity, item.getPath(), ".to.fileprovider");
        });
    }

    @Override
    public void convert(CommonViewHolder holder, final CleanFile item) {
        holder.setText2(R.id.tv_size, FileUtils.formatFileSize(item.getSize()));
        ImageView thumbnail = (ImageView) holder.findView(R.id.iv_img);
        Glide.with(thumbnail.getContext()).load(item.getPath()).into(thumbnail);
        ImageView playIcon = (ImageView) holder.findView(R.id.iv_play);
        // media type 5 lists videos, which get a play badge
        if (mediaType == 5) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        final ImageView checkIcon = (ImageView) holder.findView(R.id.iv_check);
        // The icon is updated at once, then the flag is stored and the whole list rebound, which
        // redraws this icon again from the stored flag.
        checkIcon.setOnClickListener(v -> {
            boolean checked = !item.isSelected();
            updateCheckIcon(checkIcon, checked);
            item.setSelected(checked);
            notifyDataSetChanged();
            checkViewModel.finishedLive.postValue(checked);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Runs on every bind so a recycled row shows this file's state.
        updateCheckIcon(checkIcon, item.isSelected());
    }

    private void updateCheckIcon(ImageView iconView, boolean checked) {
        iconView.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }


    /**
     * Drops every file whose isCleanable() is true via the iterator's remove, avoiding
     * ConcurrentModificationException; data is the base adapter's list, so the refresh shows the
     * shorter list.
     */
    private void removeSelectedItems() {
        Iterator<CleanFile> iterator = data.iterator();
        while (iterator.hasNext()) {
            CleanFile item = iterator.next();
            if (item.isCleanable()) iterator.remove();
        }
        notifyDataSetChanged();
    }
}
