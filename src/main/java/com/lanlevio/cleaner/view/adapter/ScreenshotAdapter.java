/*
 * Shows up to MAX_SCREENSHOT_COUNT screenshot thumbnails in a row, with a trailing add slot while
 * there is room. The adapter edits the path list it holds directly: addScreenshot appends a path,
 * and a delete tap removes one and then reports it through OnScreenshotActionListener. After each
 * edit, targeted notify calls keep the add slot's presence and position in step with getItemCount.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.cleaner.R;
import com.lib.common.image.ImageManager;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.ThrottleGate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.ScreenshotHolder> {

    public static final int MAX_SCREENSHOT_COUNT = 3;

    private List<String> screenshots;
    private Context context;
    private OnScreenshotActionListener listener;

    public ScreenshotAdapter(Context context, List<String> screenshots) {
        this.context = context;
        // A null argument becomes a new empty list; otherwise the caller's list is the one edited.
        this.screenshots = screenshots == null ? new ArrayList<>() : screenshots;
    }

    @Override
    public int getItemCount() {
        // One extra row, the add slot, exists only below the maximum: 0 paths give 1 row, 2 give
        // 3, and 3 give 3.
        return screenshots.size() < MAX_SCREENSHOT_COUNT ? screenshots.size() + 1 : screenshots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenshotHolder holder, int position) {
        // RecyclerView.LayoutParams extends MarginLayoutParams, so this cast holds for rows
        // inflated against the RecyclerView parent.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The margin depends on position, so a row that moves to index 0 needs a rebind to lose
        // its 4dp gap.
        params.leftMargin = (position == 0 ? 0 : ScreenUtils.dpToPx(4.0F));
        holder.itemView.setLayoutParams(params);

        holder.bind(position);
    }

    @NonNull
    @Override
    public ScreenshotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screenshot, parent, false);
        return new ScreenshotHolder(view);
    }

    class ScreenshotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.iv_screenshot)
        ImageView ivScreenshot;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        public ScreenshotHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The index one past the last path is the add slot; a null or empty path also shows
            // the add button instead of a thumbnail.
            String path = position == screenshots.size() ? null : screenshots.get(position);

            // The holder is the listener for both buttons; onClick tells them apart by view id.
            ivAdd.setOnClickListener(this);
            ivDelete.setOnClickListener(this);

            if (TextUtils.isEmpty(path)) {
                ivScreenshot.setVisibility(View.INVISIBLE);
                ivAdd.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
            } else {
                ImageManager.getInstance().loadInto(context, path, null, ivScreenshot);
                ivScreenshot.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.INVISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Taps refused by ThrottleGate, or made with no listener set, are still tracked but do
            // nothing else.
            if (!ThrottleGate.getInstance().isAllowed()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.iv_add:
                        listener.onAddClick();
                    break;
                case R.id.iv_delete:
                    // Read at click time, not captured in bind, because earlier deletions shift
                    // rows; an index at or past the path count, such as the add slot, is ignored.
                    int position = getAdapterPosition();
                    if (position >= screenshots.size()){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    String path = screenshots.remove(position);
                    notifyItemRemoved(position);
                    // Dropping below the maximum brings back the trailing add slot.
                    if (screenshots.size() == MAX_SCREENSHOT_COUNT - 1) {
                        // Deleting index 1 from [a, b, c] leaves [a, c]: row 1 is removed and the
                        // add slot is inserted at 2, giving the 3 rows getItemCount now reports.
                        notifyItemInserted(screenshots.size());
                    }
                    if (screenshots.isEmpty()) {
                        // Once the last path is gone, the add slot has moved from index 1 to 0;
                        // rebinding it resets its left margin to 0.
                        notifyItemChanged(0);
                    }
                    listener.onDeleteClick(path);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public int getScreenshotCount() {
        // Counts paths only, never the add slot.
        return screenshots.size();
    }

    public void setListener(OnScreenshotActionListener listener) {
        this.listener = listener;
    }

    /**
     * 追加新的截屏
     */
    public void addScreenshot(String screenshot) {
        screenshots.add(screenshot);

        // 更新添加的一项
        if (screenshots.size() != MAX_SCREENSHOT_COUNT) {
            // Below the maximum, the new path takes the add slot's old index and the slot shifts
            // right; going from 1 path to 2, the new row is inserted at 1.
            notifyItemInserted(screenshots.size() - 1);
        }

        // 2种case需要增加"＋"，一是添加第一张，这时需要把第一张的"＋"号换成图片。
        // 二是需要添加到3个，那时就没有"＋"
        if (screenshots.size() == 1 || screenshots.size() == MAX_SCREENSHOT_COUNT) {
            // On the first add, the add slot moves from index 0 to 1 and is rebound for its 4dp
            // margin. On the third add, no insert was made because the count stays at 3, so index
            // 2 is rebound from the add slot to a thumbnail.
            notifyItemChanged(screenshots.size() == 1 ? 1 : screenshots.size() - 1);
        }
    }

    /**
     * Callbacks for a tap on the add slot, and for a path after it has already been removed from
     * the list and its row.
     */
    public interface OnScreenshotActionListener {
        void onAddClick();

        void onDeleteClick(String path);
    }
}
