/*
 * Shows a flat list of CleanFile rows, each with a type icon, a name, a formatted size and a check
 * icon, and opens the file when a row is tapped. convert binds each row and stores the item as the
 * check icon's tag. The click listener, set up once per holder in onViewHolderCreated, reads that
 * tag back to flip the item's selection, redraws the list and reports the new state through
 * onSelectionChanged. Subclasses call removeSelected to drop items whose isCleanable flag is set
 * from the shared data list.
 */
package com.lanlevio.cleaner.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileTypeUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractFileAdapter extends BaseRecyclerAdapter<CleanFile> {

    public AbstractFileAdapter(FragmentActivity activity, List<CleanFile> data) {
        super(activity, R.layout.item_clean_detail, data);
        // A row tap opens the file by passing the item's path and a suffix string to
        // AppUtils.openFileFromPath; only the check icon changes the selection.
        setOnItemClickListener((position, item) -> {
            AppUtils.openFileFromPath(activity, item.getPath(), ".to.fileprovider");
        });
    }

    /**
     * Called after each check-icon toggle, once the list has been redrawn, with the item's new
     * selected state.
     */
    abstract public void onSelectionChanged(boolean isChecked);

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // The listener is attached once per holder, not on every bind, so it cannot capture an
        // item and has to read the current one from the tag.
        ImageView ivOption = (ImageView) holder.findView(R.id.iv_check_status);
        ivOption.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // the bound item is stored as the view's tag in convert()
                CleanFile childItem = (CleanFile) v.getTag();
                boolean isChecked = !childItem.isSelected();
                childItem.setSelected(isChecked);
                // A full refresh makes convert run again, which redraws the check icon with the
                // new state.
                notifyDataSetChanged();
                onSelectionChanged(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, CleanFile item) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvSize = (TextView) holder.findView(R.id.tv_size);
        ImageView ivStatus = (ImageView) holder.findView(R.id.iv_check_status);
        // The tag is set on every bind because a recycled holder is rebound to other items, and a
        // stale tag would toggle the wrong file.
        ivStatus.setTag(item);

        String path = item.getPath();
        ivIcon.setImageResource(getFileIconRes(path));
        tvName.setText(item.getName());
        String size = FileUtils.formatFileSize(item.getSize());
        tvSize.setText(size);

        setCheckIcon(ivStatus, item.isSelected());
    }

    private void setCheckIcon(ImageView ivStatus, boolean isChecked) {
        ivStatus.setImageResource(isChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    /**
     * The checks run in the order image, video, audio and the first match wins; any other path
     * gets the unknown-type icon.
     */
    private int getFileIconRes(String path) {
        if (FileTypeUtils.isImageFile(path)) {
            return R.drawable.ic_wechat_filetype_img;
        } else if (FileTypeUtils.isVideoFile(path)) {
            return R.drawable.ic_wechat_filetype_video;
        } else if (FileTypeUtils.isAudioFile(path)) {
            return R.drawable.ic_wechat_filetype_audio;
        }
        return R.drawable.ic_wechat_filetype_unknow;
    }


    protected void removeSelected() {
        // Iterator.remove lets entries be dropped while the list is being walked.
        Iterator<CleanFile> itemIterator = data.iterator();
        while (itemIterator.hasNext()) {
            if (itemIterator.next().isCleanable()) {
                itemIterator.remove();
            }
        }
        notifyDataSetChanged();
    }
}
