/*
 * Shows rubbish categories as group headers in a grouped RecyclerView, with each category's apps
 * as child rows. Tapping a header flips the category's isEnabled flag, and that flag is what
 * expands or collapses it: getChildrenCount reports the app count only while it is set, and
 * notifyDataChanged rebuilds the rows. Check boxes work separately on the isSelected flags. A
 * header box sets the category and all of its apps, and a child box sets one app and then
 * recomputes the category as "all apps selected". The list passed to the constructor is kept by
 * reference, so all changes are made in place on the caller's model objects.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AppRubbishAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The caller's list, not a copy; index i is group position i, so removing or reordering
     * entries outside this adapter must be followed by a notify call.
     */
    private List<RubbishCategory> groups;

    public AppRubbishAdapter(Context context, List<RubbishCategory> categoryList) {
        super(context);
        this.groups = categoryList;
    }

    /**
     * Reports isEnabled, the expansion flag, rather than the isSelected check state that the
     * header check box shows.
     */
    private boolean isGroupChecked(int groupPosition) {
        return groups.get(groupPosition).isEnabled();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        RubbishCategory category = groups.get(groupPosition);
        // A collapsed category contributes no child rows, so flat positions count only the apps of
        // expanded categories.
        return category.isEnabled() ? category.getApps().size() : 0;
    }

    // True if the flat position is the last row (header or last child) of a group
    public boolean isGroupPosition(int position) {
        // Counts rows group by group, one for the header plus one per app when expanded. Example:
        // A expanded with 2 apps, then B collapsed; A takes rows 0 to 2 and itemCount reaches 3,
        // so position 2 is true; B's header is row 3 and itemCount reaches 4, so 3 is true, while
        // 0 and 1 are false.
        int itemCount = 0;
        for (int i = 0; i < groups.size(); i++) {
            RubbishCategory category = groups.get(i);
            itemCount++;

            if (category.isEnabled()) {
                for (int j = 0; j < category.getApps().size(); j++) {
                    itemCount++;
                }
            }

            if (position == itemCount - 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // No group has a footer, so the footer layout and bind methods below are never used for
        // real rows.
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_app_rubbish;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_child_app_rubbish;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        // Guards against a stale group position after the shared list has shrunk.
        if (groups.size() <= groupPosition) {
            return;
        }
        RubbishCategory category = groups.get(groupPosition);
        holder.setText(R.id.tv_rubbish_name, groups.get(groupPosition).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flipping isEnabled changes what getChildrenCount reports for this group: all its apps or
                // none.
                category.setEnabled(!category.isEnabled());
                notifyDataChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // An OnClickListener rather than a change listener, so the setChecked call during binding
        // below does not run setGroupChecked; by the time onClick runs the box has already
        // toggled, so isChecked() is the new state.
        CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setGroupChecked(checkBox.isChecked(), groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBox.setChecked(category.isSelected());
        // Shows the formatted selected size, and hides the label while nothing is selected;
        // INVISIBLE keeps its space so the header layout does not shift.
        holder.setText(R.id.tv_rubbish_size, FileUtils.formatFileSize(category.getSelectedSize()));
        holder.get(R.id.tv_rubbish_size).setVisibility(category.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The arrow points down (90 degrees) while the category is expanded.
        holder.get(R.id.iv_more).setRotation(category.isEnabled() ? 90 : 0);
    }

    @Override
    public void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
        // Both guards skip binding when a position no longer exists in the shared list.
        if (groups.size() <= groupPosition) {
            return;
        }
        if (groups.get(groupPosition).getApps().size() <= childPosition) {
            return;
        }
        RubbishApp child = groups.get(groupPosition).getApps().get(childPosition);
        CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
        holder.setText(R.id.tv_app_name, child.getName());
        holder.setImageDrawable(R.id.iv_app_icon, child.getIcon());
        holder.setText(R.id.tv_rubbish_size, FileUtils.formatFileSize(child.getSize()));
        // Clicking the row clicks the check box, which toggles it and runs its listener, so the
        // row and the box behave the same.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                checkBox.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setChildChecked(checkBox.isChecked(), groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBox.setChecked(child.isSelected());
    }

    /**
     * Sets the category and every one of its apps, including apps hidden while collapsed;
     * notifyGroupChanged then redraws only this group's rows.
     */
    private void setGroupChecked(boolean checked, int groupIndex) {
        if (groupIndex >= groups.size()) {
            return;
        }
        RubbishCategory group = groups.get(groupIndex);
        group.setSelected(checked);

        for (RubbishApp app : group.getApps()) {
            app.setSelected(checked);
        }
        notifyGroupChanged(groupIndex);
    }

    /**
     * Sets one app, then marks the category selected only if all its apps are selected. Example: 3
     * apps with 2 selected; selecting the third sets the category to true, and clearing any app
     * sets it back to false.
     */
    private void setChildChecked(boolean checked, int groupIndex, int childIndex) {
        if (groupIndex >= groups.size()) {
            return;
        }
        if (childIndex >= groups.get(groupIndex).getApps().size()) {
            return;
        }
        RubbishCategory category = groups.get(groupIndex);
        RubbishApp app = category.getApps().get(childIndex);
        app.setSelected(checked);

        boolean allSelected = true;
        for (RubbishApp child : category.getApps()) {
            if (!child.isSelected()) {
                allSelected = false;
                break;
            }
        }
        category.setSelected(allSelected);

        notifyGroupChanged(groupIndex);
    }
}
