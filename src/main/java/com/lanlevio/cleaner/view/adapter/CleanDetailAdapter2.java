/*
 * Lists clean files in a flat RecyclerView. A tap on a row opens the file, and a tap on its check
 * icon toggles whether it is selected. Two activity-scoped view models drive the list from
 * outside: SortOptionViewModel.hasData redraws it, and MediaScanViewModel.cleanedSize removes
 * files from it. Each selection toggle is posted back through SortOptionViewModel.loading. The
 * check icon's tag holds the file bound in convert, which lets the single listener created per
 * holder act on whichever file the recycled row shows now.
 */
package com.lanlevio.cleaner.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileTypeUtils;
import com.lib.common.utils.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class CleanDetailAdapter2 extends BaseRecyclerAdapter<CleanFile> {

    private MediaScanViewModel selectionViewModel;
    private SortOptionViewModel groupViewModel;

    public CleanDetailAdapter2(FragmentActivity activity, List<CleanFile> list) {
        super(activity, R.layout.item_clean_detail, list);
        selectionViewModel = new ViewModelProvider(activity).get(MediaScanViewModel.class);
        groupViewModel = new ViewModelProvider(activity).get(SortOptionViewModel.class);
        // Any hasData emission redraws every row; the value itself is ignored, as is the
        // cleanedSize value on the next line.
        groupViewModel.hasData.observe(activity, hasData -> notifyDataSetChanged());
        selectionViewModel.cleanedSize.observe(activity, cleanedSize -> removeSelectedItems());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                CleanFile file = (CleanFile) data;
                // Opens the clicked item's path through AppUtils, passing a file-provider suffix
                // string.
                AppUtils.openFileFromPath(activity, file.getPath(), ".to.fileprovider");
            }
        });
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        ((ImageView) holder.findView(R.id.iv_check_status)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CleanFile file = (CleanFile) v.getTag();
                boolean isSelected = !file.isSelected();
                file.setSelected(isSelected);
                notifyDataSetChanged();

                // Posts the file's new selected state, true when just selected and false when just
                // cleared; the view model decides how observers use it.
                groupViewModel.loading.postValue(isSelected);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, CleanFile cleanFile) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvSize = (TextView) holder.findView(R.id.tv_size);
        ImageView ivStatus = (ImageView) holder.findView(R.id.iv_check_status);
        // The tag must be set on every bind so the click listener sees the current file, not one
        // from an earlier use of this holder.
        ivStatus.setTag(cleanFile);

        ivIcon.setImageResource(getFileIconRes(cleanFile.getPath()));
        tvName.setText(cleanFile.getName());
        tvSize.setText(FileUtils.formatFileSize(cleanFile.getSize()));
        setCheckIcon(ivStatus, cleanFile.isSelected());
    }

    private void setCheckIcon(ImageView ivStatus, boolean isSelected) {
        ivStatus.setImageResource(isSelected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    /**
     * Chooses by file type in a fixed order of image, then video, then audio, falling back to the
     * unknown-type icon for anything else.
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

    /**
     * Drops each file whose isCleanable() is true, using the iterator's remove so the list can be
     * edited while walking it, then redraws the whole list.
     */
    private void removeSelectedItems() {
        Iterator<CleanFile> it = data.iterator();
        while (it.hasNext()) {
            CleanFile file = it.next();
            if (file.isCleanable()) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }
}
