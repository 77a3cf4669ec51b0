/*
 * Shows duplicate files in groups. Each group has a header, a preview of its children and, for
 * large groups, a footer that toggles the full list. A ChatGroup's checked flag holds whether all
 * of its children are shown, while its expanded flag holds whether the group's check box is on.
 * Header and footer clicks toggle what is displayed. Check-box clicks go through selectGroup or
 * selectChild, which update the flags, redraw the group and post the new state to the shared
 * SortOptionViewModel, whose hasData value feeds back in through selectAll.
 */
package com.lanlevio.cleaner.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class RepeatCleanAdapter extends GroupedRecyclerViewAdapter {


    /**
     * Collapsed groups show this many children, and a footer appears only when a group holds more
     * than this.
     */
    public static final int MAX_PREVIEW_COUNT = 4;
    /**
     * Holds the caller's list object itself, so edits made on either side are seen here after a
     * notify call.
     */
    private List<ChatGroup> groups;
    private Activity activity;
    private SortOptionViewModel viewModel;

    public RepeatCleanAdapter(FragmentActivity context, List<ChatGroup> list) {
        super(context);
        this.activity = (Activity) context;
        groups = list;
        // The view model is scoped to the activity, so other components taking it from the same
        // activity share its values. The observer is tied to the activity lifecycle, and each
        // hasData value goes to selectAll.
        viewModel = new ViewModelProvider(context).get(SortOptionViewModel.class);
        viewModel.hasData.observe(context, this::selectAll);
    }

    private boolean isGroupExpanded(int groupPosition) {
        // The checked flag is the show-all state here, not a selection.
        return groups.get(groupPosition).isChecked();

    }

    private void collapseGroup(int groupPosition) {
        groups.get(groupPosition).setChecked(false);
        notifyDataSetChanged();

    }

    private void expandGroup(int groupPosition) {
        groups.get(groupPosition).setChecked(true);
        notifyDataSetChanged();

    }

    /**
     * Removes every file that reports itself cleanable. Removal goes through the iterators so both
     * lists can shrink during the walk without a ConcurrentModificationException. Groups left
     * empty are dropped after their items are removed.
     */
    private void removeSelectedItems() {
        Iterator<ChatGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            ChatGroup group = iterator.next();
            List<CleanFile> items = group.getItems();
            Iterator<CleanFile> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                CleanFile item = itemIterator.next();
                if (item.isCleanable()) {
                    itemIterator.remove();
                }
            }
            // If all items are removed, remove the group as well
            if (items.isEmpty()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }


    // Number of groups
    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    // Number of children shown; collapsed groups show at most MAX_PREVIEW_COUNT
    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, 7 items collapsed give 4 and expanded give 7, while 3 items give 3 either
        // way.
        int count = 0;
        ChatGroup group = groups.get(groupPosition);
        int size = group.getItems().size();
        if (size >= MAX_PREVIEW_COUNT && !group.isChecked()) {
            count = MAX_PREVIEW_COUNT;
        } else {
            count = size;
        }
        return count;
    }

    // Every group has a header
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    // Footer only when the group has more items than the preview
    @Override
    public boolean hasFooter(int groupPosition) {
        // A group of exactly 4 items has no footer and always shows all 4.
        return groups.get(groupPosition).getItems().size() > MAX_PREVIEW_COUNT;
    }

    // Header layout
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_clean_date;
    }

    // Footer layout
    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_group_repeat_footer;
    }

    // Child layout
    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_deep_clean_detail_repeat;
    }

    // Binds the group header
    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, final int groupPosition) {
        final ChatGroup group = groups.get(groupPosition);

        holder.setText(R.id.tv_group_title, group.getTitle());
        // The position is captured at bind time. Each toggle calls notifyDataSetChanged, which
        // rebinds rows with current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (isGroupExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView checkView = (ImageView) holder.get(R.id.iv_group_check);
        checkView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the group's expanded flag. The icon is updated
                // right away, before the group redraw.
                boolean isChecked = !group.isExpanded();
                checkView.setImageResource(isChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                selectGroup(isChecked, groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkView.setImageResource(group.isExpanded() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);

        long selectedSize = group.getSelectedSize();
        // INVISIBLE keeps the label's space when nothing is selected, and the text is only
        // rewritten for a positive size.
        holder.get(R.id.tv_group_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (selectedSize > 0) {
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(selectedSize));
        }
        // Header rows never show an arrow; only the footer's arrow is used.
        holder.get(R.id.iv_group_arrow).setVisibility(View.GONE);
    }

    // Binds the group footer
    @Override
    public void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, final int groupPosition) {
        final ChatGroup group = groups.get(groupPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (isGroupExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv = (TextView) holder.get(R.id.tv_expend);
        tv.setText(group.isChecked() ? R.string.collapse_more : R.string.expend_more);
        // Rotates the arrow to 270 degrees while the group shows all children and to 90 degrees
        // while collapsed.
        holder.get(R.id.iv_group_arrow).setRotation(group.isChecked() ? 270 : 90);
    }

    // Binds a child item
    @Override
    public void onBindChildViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, final int groupPosition, final int childPosition) {
        final CleanFile file = groups.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(file.getSize()));
        ImageView iconView = (ImageView) holder.get(R.id.iv_img);
        // Loads the file path through Glide as the row's thumbnail.
        Glide.with(iconView.getContext()).load(file.getPath()).into(iconView);
        final ImageView checkView = (ImageView) holder.get(R.id.iv_check);
        checkView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Toggles from the file's current selected flag, so repeated taps alternate.
                boolean isChecked = !file.isSelected();
                checkView.setImageResource(isChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                selectChild(isChecked, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkView.setImageResource(file.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Opens the file through a file provider whose authority suffix is passed to
                // AppUtils.
                AppUtils.openFileFromPath(activity, file.getPath(), ".to.fileprovider");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Sets only the group-level flags, not the files. For example, a true hasData value marks
     * every group's check box without selecting any file.
     */
    private void selectAll(boolean selected) {
        for (ChatGroup group : groups) {
            group.setExpanded(selected);
        }
        notifyDataSetChanged();
    }

    private void selectGroup(boolean selected, int groupPosition) {
        ChatGroup group = groups.get(groupPosition);
        group.setExpanded(selected);
        // starts at 1: the first item of a group is not toggled
        for (int i = 1; i < group.getItems().size(); i++) {
            group.getItems().get(i).setSelected(selected);
        }
        // Redraws only this group's header, children and footer instead of the whole list.
        notifyGroupChanged(groupPosition);
        // Posts the clicked state itself, not a count or size.
        postSelectState(selected);
    }

    private void selectChild(boolean selected, int groupPosition, int childPosition) {
        ChatGroup group = groups.get(groupPosition);
        group.getItems().get(childPosition).setSelected(selected);
        // Like selectGroup, this check skips index 0. A group of 3 with items 1 and 2 selected
        // becomes checked whatever item 0 holds, and a one-item group always does because the loop
        // never runs.
        boolean groupSelected = true;
        for (int i = 1; i < group.getItems().size(); i++) {
            if (!group.getItems().get(i).isSelected()) {
                groupSelected = false;
                break;
            }
        }
        group.setExpanded(groupSelected);
        notifyGroupChanged(groupPosition);
        // Posts the clicked child's own new state, not the group's computed flag.
        postSelectState(selected);
    }

    private void postSelectState(boolean selected) {
        // postValue hands the value to the main thread; several posts made before delivery leave
        // only the last one.
        viewModel.loading.postValue(selected);
    }


}
