/*
 * Shows video sources as group headers in a grouped RecyclerView, with each source's video files
 * as child rows. A source's isScanned flag works as the expand or collapse state: a header tap
 * flips it, and getChildrenCount lists files only while it is set. Selection runs through the
 * check boxes. A header box sets the source and all of its files, and a child box sets one file
 * and then recomputes the source. After either change, notifySelectionChanged totals the selected
 * bytes and checks whether everything is selected, then reports both to the listener given by
 * setListener. That listener also receives play requests from the child rows.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.rubbish.RubbishFile;
import com.lanlevio.cleaner.model.rubbish.RubbishSource;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VideoCleanAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The caller's list, held by reference; all selection and expansion changes are written into
     * these model objects.
     */
    private List<RubbishSource> groups;
    /**
     * Null until setListener is called; every use checks for null, so events before then are
     * dropped.
     */
    private VideoCleanListener listener;

    public VideoCleanAdapter(Context context, List<RubbishSource> rubbishList) {
        super(context);
        this.groups = rubbishList;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_group_short_video;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_child_video;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        RubbishSource source = groups.get(groupPosition);
        // A collapsed source contributes no child rows even when it has files.
        return source.isScanned() ? source.getFiles().size() : 0;
    }

    /**
     * 是否有文件
     */
    public boolean hasFiles() {
        // True as soon as any source reports a selected size above zero; an empty list gives
        // false.
        for (RubbishSource source : groups) {
            if (source.getSelectedSize() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums each source's total size whatever its selection state, in a long to hold large byte
     * counts; an empty list gives 0.
     */
    public long getTotalSize() {
        long totalSize = 0L;
        for (RubbishSource source : groups) {
            totalSize += source.getTotalSize();
        }
        return totalSize;
    }

    @Override
    public void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        if (groupPosition >= groups.size()) {
            return;
        }
        RubbishSource source = groups.get(groupPosition);
        holder.setText(R.id.tv_title, source.getLabel());

        // Sources without their own icon fall back to the default video icon.
        if (source.getIcon() != null) {
            holder.setImageDrawable(R.id.iv_icon, source.getIcon());
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_clean_video_default);
        }

        ImageView ivMore = (ImageView) holder.get(R.id.iv_more);
        ivMore.setRotation(source.isScanned() ? 90 : 0);
        // The header shows the source's selected size, not its total size.
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(source.getSelectedSize()));
        CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
        // A click listener is used so the setChecked call during binding does not trigger a
        // selection change; isChecked() already holds the toggled state when onClick runs.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setGroupChecked(checkBox.isChecked(), groupPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkBox.setChecked(source.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles expansion. The child count from getChildrenCount follows this flag.
                source.setScanned(!source.isScanned());
                notifyDataChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBindChildViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition, int childPosition) {
        // Skips binding when either position is no longer in the shared list.
        if (groupPosition >= groups.size() || childPosition >= groups.get(groupPosition).getFiles().size()) {
            return;
        }
        RubbishFile file = groups.get(groupPosition).getFiles().get(childPosition);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(file.size));
        ImageView ivImg = (ImageView) holder.get(R.id.iv_img);
        // The file's name field is used as the load source for the thumbnail and as the path
        // passed to playVideo.
        Glide.with(ivImg.getContext()).load(file.name)
                .into(ivImg);
        holder.get(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                playVideo(file.name);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        CheckBox checkBox = (CheckBox) holder.get(R.id.checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setChildChecked(checkBox.isChecked(), groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the thumbnail toggles the check box through a real click, so it runs the same
        // selection path as the box itself.
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                checkBox.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBox.setChecked(file.selected);
    }

    /**
     * Applies to every file of the source, including ones hidden while collapsed, then redraws
     * only that group and reports the new totals.
     */
    private void setGroupChecked(boolean checked, int groupIndex) {
        if (groupIndex >= groups.size()) {
            return;
        }
        RubbishSource source = groups.get(groupIndex);
        source.setSelected(checked);

        for (RubbishFile file : source.getFiles()) {
            file.selected = checked;
        }
        notifyGroupChanged(groupIndex);
        notifySelectionChanged();
    }

    /**
     * A selected source adds its total size in one step; an unselected one adds only its selected
     * files, and any unselected file there makes allSelected false. Example: source A selected
     * with total 100, and B unselected with files of 30 (selected) and 20 (not); selectedSize is
     * 130 and allSelected is false. With no sources the result is 0 and true.
     */
    private void notifySelectionChanged() {
        long selectedSize = 0L;
        boolean allSelected = true;
        for (RubbishSource source : groups) {
            if (source.isSelected()) {
                selectedSize += source.getTotalSize();
            } else {
                for (RubbishFile file : source.getFiles()) {
                    if (file.selected) {
                        selectedSize += file.size;
                    } else {
                        allSelected = false;
                    }
                }
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(allSelected, selectedSize);
        }
    }

    /**
     * Sets every source and file to the same state and redraws all groups.
     */
    public void setAllChecked(boolean checked) {
        for (RubbishSource source : groups) {
            source.setSelected(checked);
            for (RubbishFile file : source.getFiles()) {
                file.selected = checked;
            }
        }
        notifyDataChanged();
    }

    /**
     * Sets one file, then marks its source selected only if all of its files are now selected.
     * Example: 2 files with one selected; selecting the other sets the source to true. The group
     * is then redrawn and totals are reported.
     */
    private void setChildChecked(boolean checked, int groupIndex, int childIndex) {
        if (groupIndex >= groups.size()) {
            return;
        }
        if (childIndex >= groups.get(groupIndex).getFiles().size()) {
            return;
        }
        RubbishSource source = groups.get(groupIndex);
        RubbishFile file = source.getFiles().get(childIndex);
        file.selected = checked;

        boolean allSelected = true;
        for (RubbishFile inner : source.getFiles()) {
            if (!inner.selected) {
                allSelected = false;
                break;
            }
        }
        source.setSelected(allSelected);
        notifyGroupChanged(groupIndex);
        notifySelectionChanged();
    }

    private void playVideo(String path) {
        if (listener != null) {
            listener.onPlayVideo(path);
        }
    }

    public void setListener(VideoCleanListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the screen that owns this adapter, which receives selection totals in bytes and
     * video paths to play.
     */
    public interface VideoCleanListener {
        void onSelectionChanged(boolean isAllSelected, long selectedSize);

        void onPlayVideo(String path);
    }
}
