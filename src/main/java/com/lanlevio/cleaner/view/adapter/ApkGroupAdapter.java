/*
 * Shows APK files in collapsible groups, with one header per ChatGroup and one child row per
 * CleanFile. Each child row shows the archive's own label and icon when the file can be parsed as
 * a package. Each group has two flags: isChecked/setChecked decide whether the group is expanded
 * and has its children counted, while isExpanded/setExpanded hold the group's select-all checkbox
 * state. Header and child clicks update these flags and the items' selected state, refresh the
 * group and post the new state to SortOptionViewModel.loading. When MediaScanViewModel.cleanedSize
 * emits, cleanable items are removed first and then any groups left empty.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class ApkGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * 所有的数据源
     */
    private List<ChatGroup> groups;
    /**
     * This SortOptionViewModel is shared across the activity; this adapter only writes its loading
     * value.
     */
    private SortOptionViewModel viewModel;


    public ApkGroupAdapter(FragmentActivity activity, List<ChatGroup> groups) {
        super(activity);
        this.groups = groups;
        // Both view models are scoped to the activity, so other components of the same activity
        // share them. The local MediaScanViewModel is used only for the observer below.
        MediaScanViewModel viewModel = new ViewModelProvider(activity).get(MediaScanViewModel.class);
        this.viewModel = new ViewModelProvider(activity).get(SortOptionViewModel.class);

        // The emitted size is ignored and any emission triggers the removal. Because the activity
        // is the lifecycle owner, delivery stops once the activity is destroyed.
        viewModel.cleanedSize.observe(activity, aLong -> {
            // 界面上数据清理后处理
            removeCleanedItems();
        });
    }

    /**
     * Expansion is read from the group's checked flag, not from isExpanded.
     */
    private boolean isExpanded(int groupPosition) {
        return groups.get(groupPosition).isChecked();
    }

    /**
     * 收缩某个分组
     *
     * @param groupPosition 组的下标
     */
    private void collapseGroup(int groupPosition) {
        groups.get(groupPosition).setChecked(false);
        notifyDataSetChanged();
    }

    /**
     * 展开某个分组
     *
     * @param groupPosition 组的下标
     */
    private void expandGroup(int groupPosition) {
        groups.get(groupPosition).setChecked(true);
        notifyDataSetChanged();

    }

    private void removeCleanedItems() {
        // Walking the groups with an iterator allows a group to be removed in the same pass once
        // its item list becomes empty. For example, a group whose three items are all cleanable is
        // removed, while a group holding one non-cleanable item is kept with just that item.
        Iterator<ChatGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            ChatGroup group = iterator.next();
            List<CleanFile> items = group.getItems();

            //过滤选中的项
            Iterator<CleanFile> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                if (itemIterator.next().isCleanable()) {
                    itemIterator.remove();
                }
            }

            if (items.isEmpty()) {
                iterator.remove();
            }
        }

        // A full refresh is needed because groups may have been removed and their positions
        // shifted.
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ChatGroup group = groups.get(groupPosition);
        // A collapsed group reports zero children, so only its header is shown.
        return group.isChecked() ? group.getItems().size() : 0;
    }

    private void postAllSelected(boolean isChecked) {
        viewModel.loading.postValue(isChecked);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        ChatGroup group = groups.get(groupPosition);
        holder.setText(R.id.tv_group_title, group.getTitle());
        // The listener is reassigned on every bind and captures the current groupPosition.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 点击组项时触发
                if (isExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView groupCheck = (ImageView) holder.get(R.id.iv_group_check);
        groupCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The new state is the opposite of the group's select-all flag (isExpanded), not
                // of its expansion state.
                boolean isChecked = !group.isExpanded();
                setGroupChecked(isChecked, groupPosition);
                setCheckIcon(groupCheck, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Setting the icon on every bind means a recycled header shows this group's select-all
        // state.
        setCheckIcon(groupCheck, group.isExpanded());

        long selectedSize = group.getSelectedSize();

        // INVISIBLE keeps the size view's space in the layout when nothing in the group is
        // selected.
        holder.get(R.id.tv_group_size).setVisibility(group.getSelectedSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (selectedSize > 0) {
            holder.setText(R.id.tv_group_size, FileUtils.formatFileSize(selectedSize));
        }

        // The arrow is rotated to 90 degrees when the group is expanded and to 270 when it is
        // collapsed.
        if (group.isChecked()) {
            holder.get(R.id.iv_group_arrow).setRotation(90);
        } else {
            holder.get(R.id.iv_group_arrow).setRotation(270);
        }

    }

    private void setCheckIcon(ImageView groupCheck, boolean isChecked) {
        groupCheck.setImageResource(isChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    @Override
    public void onBindChildViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
        CleanFile file = groups.get(groupPosition).getItems().get(childPosition);
        String size = FileUtils.formatFileSize(file.getSize());
        holder.setText(R.id.tv_size, size);

        String apkFilePath = file.getPath();
        // The archive is parsed again on every bind of a child row.
        final PackageManager pm = mContext.getPackageManager();

        PackageInfo pkgInfo = null;
        String appName = null;
        Drawable logo = null;

        // getPackageArchiveInfo returns null when the file cannot be parsed as a package; the name
        // and icon then fall back to the placeholder text and the generic APK icon.
        pkgInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);

        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;

            // point the archive's info at the file so label and icon can be loaded
            appInfo.sourceDir = apkFilePath;
            appInfo.publicSourceDir = apkFilePath;
            appName = (String) appInfo.loadLabel(pm);

            logo = appInfo.loadIcon(pm);
        }

        holder.setText(R.id.tv_name, appName == null ? "残留安装包" : appName);
        if (logo != null) {
            holder.setImageDrawable(R.id.iv_icon, logo);
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_wechat_filetype_apk);
        }


        ImageView checkStatus = (ImageView) holder.get(R.id.iv_check_status);
        checkStatus.setImageResource(file.isSelected() ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        // Tapping anywhere on the row toggles the selection, and the icon is updated at once
        // instead of waiting for a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                boolean isChecked = !file.isSelected();
                checkStatus.setImageResource(isChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
                setChildChecked(isChecked, groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 设置全选/全不选
     */
    public void selectAll(boolean selected) {
        // Sets only each group's select-all flag and then redraws; the items' own selected flags
        // are not changed here.
        for (ChatGroup userAvatarGroup : groups) {
            userAvatarGroup.setExpanded(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置某个组下面的全选/全不选
     */
    private void setGroupChecked(boolean isChecked, int groupPosition) {
        // The group's state is applied to every child before notifyGroupChanged is called for this group.
        ChatGroup group = groups.get(groupPosition);

        group.setExpanded(isChecked);
        for (CleanFile item : group.getItems()) {
            item.setSelected(isChecked);
        }

        notifyGroupChanged(groupPosition);
        // The posted value is the new checkbox state, so it is true when the group has just been
        // selected.
        postAllSelected(isChecked);
    }

    /**
     * 单选的回调，如果单选之后某个组是全选或全不选，需要改变组选择框的状态
     */
    private void setChildChecked(boolean isChecked, int groupPosition, int childPosition) {
        ChatGroup group = groups.get(groupPosition);
        CleanFile item = group.getItems().get(childPosition);
        item.setSelected(isChecked);

        // 是否全选
        boolean isAllSelect = true;
        // The loop stops at the first unselected item; for an empty item list the flag stays true.
        for (CleanFile item1 : group.getItems()) {
            if (!item1.isSelected()) {
                isAllSelect = false;
                break;
            }
        }
        // The group checkbox follows its children. For example, with items [selected, selected,
        // unselected], checking the third item makes isAllSelect true and checks the group;
        // unchecking any item clears it again.
        group.setExpanded(isAllSelect);

        notifyGroupChanged(groupPosition);
        // Posts the child's new state, not the group's.
        postAllSelected(isChecked);
    }


    @Override
    public boolean hasFooter(int groupPosition) {
        // No group has a footer, which is why getFooterLayout returns 0 and onBindFooterViewHolder
        // is empty.
        return false;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_clean_apk;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.item_group_apk;
    }
}
