/*
 * Shows files in collapsible groups, with one header per ChatGroup and one thumbnail row per
 * CleanFile, and keeps group and file selection in step. A group's checked flag decides whether
 * its children are listed, while its expanded flag records whether the whole group is selected;
 * header and child click handlers flip these flags and then refresh rows. Two activity-scoped view
 * models drive it from outside: a value on SortOptionViewModel.hasData sets every group's
 * selection flag, and any new cleanedSize from MediaScanViewModel prunes cleanable files. Each
 * selection change is posted back on SortOptionViewModel.loading.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class CleanDetailAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The caller's list is stored as is, so removeCleanedItems deletes groups and files from that
     * same list.
     */
    private List<ChatGroup> groups;
    private Activity activity;
    private int contentType;
    private MediaScanViewModel viewModel;
    private SortOptionViewModel selectViewModel;

    public CleanDetailAdapter(FragmentActivity activity, int contentType, List<ChatGroup> groups) {
        super(activity);
        this.activity = activity;
        this.contentType = contentType;
        this.groups = groups;

        // Both view models come from the activity's store, so every screen of this activity shares
        // these instances and their LiveData.
        viewModel = ViewModelProviders.of(activity).get(MediaScanViewModel.class);
        selectViewModel = ViewModelProviders.of(activity).get(SortOptionViewModel.class);
        // Observers follow the activity lifecycle and are removed when it is destroyed.
        selectViewModel.hasData.observe(activity, aBoolean -> setAllSelected(aBoolean));
        // The cleanedSize value itself is ignored; any emission triggers a prune.
        viewModel.cleanedSize.observe(activity, aLong -> removeCleanedItems());
    }

    /**
     * Expansion is read from the group's checked flag, the same flag getChildrenCount uses.
     */
    private boolean isGroupExpanded(int groupIndex) {
        ChatGroup group = groups.get(groupIndex);
        return group.isChecked();
    }

    private void collapseGroup(int groupIndex) {
        groups.get(groupIndex).setChecked(false);
        notifyDataSetChanged();
    }

    private void expandGroup(int groupIndex) {
        groups.get(groupIndex).setChecked(true);
        notifyDataSetChanged();
    }

    /**
     * Drops every file whose isCleanable is true, then any group left with no files; groups
     * holding [x, y] and [z], where y and z are cleanable, become one group holding [x]. A full
     * refresh follows because group positions shift.
     */
    private void removeCleanedItems() {
        Iterator<ChatGroup> itGroup = groups.iterator();
        while (itGroup.hasNext()) {
            List<CleanFile> children = itGroup.next().getItems();

            Iterator<CleanFile> itChild = children.iterator();
            while (itChild.hasNext()) {
                CleanFile next = itChild.next();
                if (next.isCleanable()) {
                    // Removing through the iterator avoids the ConcurrentModificationException a
                    // direct list removal would raise mid-loop.
                    itChild.remove();
                }
            }

            if (children.isEmpty()) {
                itGroup.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ChatGroup group = groups.get(groupPosition);
        // A collapsed group reports zero children, so only its header row is laid out.
        return group.isChecked() ? group.getItems().size() : 0;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.item_group_clean_date;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ChatGroup group = groups.get(groupPosition);

        // 设置标题文本
        holder.setText(R.id.tv_group_title, group.getTitle());

        // The listener captures groupPosition from this bind; each toggle ends in a full refresh
        // that rebinds every header, so the captured index follows the current order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isGroupExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView iv_group = (ImageView) holder.get(R.id.iv_group_check);
        iv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Group selection is read from isExpanded, not isChecked; the icon switches at
                // once, before setGroupSelected refreshes the row.
                boolean isChecked = !group.isExpanded();
                iv_group.setImageResource(isChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setGroupSelected(isChecked, groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_group.setImageResource(group.isExpanded() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        // 设置组父itemView中的右侧文本
        long groupSize = group.getSelectedSize();
        // INVISIBLE rather than GONE keeps the label's space, so headers line up whether or not
        // anything is selected.
        holder.get(R.id.tv_group_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (groupSize > 0) {
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(groupSize));
        }

        // 设置组父itemView中的图标
        if (group.isChecked()) {
            // 90 degrees when the children are shown, 270 when collapsed.
            holder.get(R.id.iv_group_arrow).setRotation(90);
        } else {
            holder.get(R.id.iv_group_arrow).setRotation(270);
        }


    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_clean_detail_videoimg;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {}

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        CleanFile file = groups.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(file.getSize()));

        ImageView view = (ImageView) holder.get(R.id.iv_img);
        Glide.with(view.getContext())
                .load(file.getPath())
                .into(view);

        // Only content type 6 gets the play overlay; every other value hides it.
        if (contentType == 6) {
            // 视频
            holder.get(R.id.iv_play).setVisibility(View.VISIBLE);
        } else {
            // 图片
            holder.get(R.id.iv_play).setVisibility(View.GONE);
        }

        ImageView fileCheck = (ImageView) holder.get(R.id.iv_check);
        fileCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The new state is the inverse of the file's current flag, and the icon updates
                // before setChildSelected recomputes the group.
                boolean isChecked = !file.isSelected();
                fileCheck.setImageResource(isChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setChildSelected(isChecked, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        fileCheck.setImageResource(file.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Content type 8 opens the path in PhotoViewActivity; any other type goes to
                // AppUtils.openFileFromPath with the ".to.fileprovider" suffix.
                if (contentType == 8) {
                    PhotoViewActivity.start(activity, file.getPath());
                } else {
                    AppUtils.openFileFromPath(activity, file.getPath(), ".to.fileprovider");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets only each group's selection flag, leaving every file's own flag untouched, then rebinds
     * all rows.
     */
    private void setAllSelected(boolean isSelected) {
        for (ChatGroup group : groups) {
            group.setExpanded(isSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Gives the group and each of its files the same value, so selecting a group of 4 files
     * selects all 4; the value posted afterwards is that new state, not a count.
     */
    private void setGroupSelected(boolean isSelected, int groupIndex) {
        ChatGroup group = groups.get(groupIndex);
        group.setExpanded(isSelected);
        for (CleanFile item : group.getItems()) {
            item.setSelected(isSelected);
        }
        notifyGroupChanged(groupIndex);
        notifySelectionChanged(isSelected);
    }

    private void setChildSelected(boolean b, int groupIndex, int childIndex) {
        ChatGroup group = groups.get(groupIndex);
        CleanFile child = group.getItems().get(childIndex);
        child.setSelected(b);
        // The group counts as selected only when every file is: with 3 files and 2 already
        // selected, selecting the third sets the flag true, while clearing any one sets it false.
        boolean allSelected = true;
        for (CleanFile info : group.getItems()) {
            if (!info.isSelected()) {
                allSelected = false;
                break;
            }
        }
        group.setExpanded(allSelected);
        notifyGroupChanged(groupIndex);
        notifySelectionChanged(b);
    }

    private void notifySelectionChanged(boolean value) {
        // postValue delivers on the main thread later; if several values are posted before it
        // runs, observers see only the last.
        selectViewModel.loading.postValue(value);
    }
}
