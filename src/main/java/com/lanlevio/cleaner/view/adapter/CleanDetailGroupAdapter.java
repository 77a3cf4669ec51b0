/*
 * Shows files of one media type as collapsible groups, each a header above a grid of child files,
 * and tracks which files are selected for cleaning. Two per-group flags do separate jobs:
 * isChecked decides whether a group's children are shown, while isExpanded marks the whole group
 * as selected. Header and child clicks change those flags and the files' selection, refresh the
 * affected rows and post the new state to GroupSortViewModel.finishedLive. Events from the
 * activity-scoped GroupSortViewModel and ChatCleanerViewModel come back in through the
 * constructor's observers, filtered by filterType.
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

public class CleanDetailGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Mutated in place by removeSelectedItems; binds index straight into it, so each change has to
     * be followed by a notify call before rows are bound again.
     */
    private List<ChatGroup> groups;
    private Activity activity;
    private int mediaType;
    /**
     * Tab code used to filter ViewModel events; events carrying another code are ignored.
     */
    private int filterType;
    private GroupSortViewModel checkViewModel;
    private ChatCleanerViewModel detailViewModel;

    public CleanDetailGroupAdapter(FragmentActivity activity, int mediaType, int type, List<ChatGroup> groups) {
        super(activity);
        this.activity = activity;
        this.mediaType = mediaType;
        filterType = type;
        this.groups = groups;
        // ViewModelProviders.of(activity) returns activity-scoped instances, so these are shared
        // with every adapter of every tab in the same activity, which is why events are filtered
        // by filterType.
        detailViewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        checkViewModel = ViewModelProviders.of(activity).get(GroupSortViewModel.class);
        // The observers are bound to the activity's lifecycle; a select-all event for this tab
        // sets every group's selection flag.
        checkViewModel.resultLive.observe(activity, event -> {
            if (event.getCode() == filterType) {
                setAllChecked(event.getValue());
            }
        });
        // A clean-finished event for this tab drops the cleaned files from the list.
        detailViewModel.resultLive.observe(activity, event -> {
            if (filterType == event.getCode()) {
                removeSelectedItems();
            }
        });
    }

    /**
     * Expansion is read from isChecked, not isExpanded; isExpanded holds the group's selected
     * state.
     */
    private boolean isExpanded(int position) {
        ChatGroup group = groups.get(position);
        return group.isChecked();
    }

    private void collapseGroup(int group) {
        ChatGroup g = groups.get(group);
        g.setChecked(false);
        notifyDataSetChanged();
    }

    private void expandGroup(int group) {
        ChatGroup g = groups.get(group);
        g.setChecked(true);
        notifyDataSetChanged();
    }

    /**
     * Removes every file whose isCleanable() is true, then every group left empty, so no header
     * remains without children. Both levels use Iterator.remove, since removing through the list
     * during iteration would throw ConcurrentModificationException. Example: a group holding A
     * (cleanable) and B (not) keeps only B; a group whose files are all cleanable disappears.
     */
    private void removeSelectedItems() {
        Iterator<ChatGroup> iter = groups.iterator();
        while (iter.hasNext()) {
            ChatGroup group = iter.next();
            List<CleanFile> items = group.getItems();
            Iterator<CleanFile> dter = items.iterator();
            while (dter.hasNext()) {
                CleanFile item = dter.next();
                if (item.isCleanable()) dter.remove();
            }
            if (items.isEmpty()) iter.remove();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int section) {
        ChatGroup group = groups.get(section);
        // A collapsed group reports zero children, which is how collapsing hides them while
        // hasHeader keeps the header; a group of 5 files shows 5 children when isChecked is true
        // and 0 otherwise.
        return group.isChecked() ? group.getItems().size() : 0;
    }

    @Override
    public boolean hasHeader(int section) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    private void postAllChecked(boolean checked) {
        // postValue can be called from any thread; if several posts happen before delivery,
        // observers get only the latest value.
        checkViewModel.finishedLive.postValue(checked);
    }

    @Override
    public boolean hasFooter(int section) {
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int position) {
        final ChatGroup group = groups.get(position);
        holder.setText(R.id.tv_group_title, group.getTitle());

        // position is captured at bind time; collapse and expand call notifyDataSetChanged, which
        // rebinds every header and so refreshes the captured index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (isExpanded(position)) {
                    collapseGroup(position);
                } else {
                    expandGroup(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        final ImageView checkIcon = holder.get(R.id.iv_group_check);
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The group's selection lives in isExpanded, so the click inverts that flag and
                // setGroupChecked applies it to all of the group's files.
                boolean checked = !group.isExpanded();
                checkIcon.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setGroupChecked(checked, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Set on every bind so a recycled header shows this group's state rather than a previous
        // one's.
        checkIcon.setImageResource(group.isExpanded() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        long groupSelectedSize = group.getSelectedSize();
        // INVISIBLE rather than GONE keeps the label's space in the layout when nothing is
        // selected.
        holder.get(R.id.tv_group_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (groupSelectedSize > 0)
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(groupSelectedSize));

        // Arrow points at 90 degrees while children are shown and 270 while they are hidden.
        if (group.isChecked()) {
            holder.get(R.id.iv_group_arrow).setRotation(90);
        } else {
            holder.get(R.id.iv_group_arrow).setRotation(270);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int section) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        final CleanFile file = groups.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(file.getSize()));
        ImageView thumbnail = holder.get(R.id.iv_img);
        // Glide loads the thumbnail from the file path asynchronously and replaces any load still
        // pending for the file previously bound to this view.
        Glide.with(thumbnail.getContext()).load(file.getPath()).into(thumbnail);
        // media type 5 lists videos, which get a play badge
        if (mediaType == 5) {
            holder.get(R.id.iv_play).setVisibility(View.VISIBLE);
        } else {
            holder.get(R.id.iv_play).setVisibility(View.GONE);
        }
        final ImageView checkIcon = holder.get(R.id.iv_check);
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                boolean checked = !file.isSelected();
                checkIcon.setImageResource(checked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setChildChecked(checked, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Set on every bind so a recycled tile shows this file's state.
        checkIcon.setImageResource(file.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        // Any other media type is opened through AppUtils.openFileFromPath with the
        // ".to.fileprovider" authority suffix.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // media type 4 lists images, shown in the in-app viewer
                if (mediaType == 4)
                    PhotoViewActivity.start(activity, file.getPath());
                else AppUtils.openFileFromPath(activity, file.getPath(), ".to.fileprovider");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Sets the group's isExpanded flag and every file in it to the same value, rebinds just that
     * group, then posts the value.
     */
    private void setGroupChecked(boolean checked, int group) {
        ChatGroup g = groups.get(group);
        g.setExpanded(checked);
        List<CleanFile> items = g.getItems();
        for (CleanFile file : items) {
            file.setSelected(checked);
        }
        notifyGroupChanged(group);
        postAllChecked(checked);
    }

    /**
     * Only the group-level flags change here; the files' own selected flags are left untouched,
     * and the full refresh redraws every header icon.
     */
    private void setAllChecked(boolean checked) {
        for (ChatGroup group : groups) {
            group.setExpanded(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * After flipping one file, the group flag is recomputed and is true only when every file is
     * selected. Example: 3 files with 2 already selected; selecting the third sets the group flag
     * true, deselecting any one sets it false. The value posted is the clicked file's new state,
     * not allChecked.
     */
    private void setChildChecked(boolean checked, int groupPosition, int childPosition) {
        ChatGroup g = groups.get(groupPosition);
        CleanFile file = g.getItems().get(childPosition);
        file.setSelected(checked);
        boolean allChecked = true;
        for (CleanFile f : g.getItems()) {
            if (!f.isSelected()) {
                allChecked = false;
                break;
            }
        }
        g.setExpanded(allChecked);
        notifyGroupChanged(groupPosition);
        postAllChecked(checked);
    }

    @Override
    public int getFooterLayout(int section) {
        return 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // One header layout serves every viewType.
        return R.layout.item_group_clean_date;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_clean_detail_videoimg;
    }

}
