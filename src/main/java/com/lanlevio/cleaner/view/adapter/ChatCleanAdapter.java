package com.lanlevio.cleaner.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lib.common.base.adapter.ViewBeanAdapter;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;

/**
 * Rows of the WeChat / QQ clean screen, shown straight from the activity-scoped
 * ChatCleanerViewModel items: the junk card (types 1 and 2, cleaned at once), the section header,
 * and one row per chat category (types 3 to 7), whose data is the category type.
 */
public class ChatCleanAdapter extends ViewBeanAdapter {

    public static final int TYPE_JUNK = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_CATEGORY = 3;

    private final FragmentActivity activity;
    private final ChatCleanerViewModel viewModel;

    public ChatCleanAdapter(FragmentActivity activity) {
        this.activity = activity;
        viewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        setItems(viewModel.getItems());
    }

    /**
     * Called whenever a scan type finishes. The junk card is added once, at the top, as soon as one
     * of the junk types has been scanned.
     */
    public void refresh() {
        if ((viewModel.hasImageSave || viewModel.hasChatSave) && !hasJunkCard()) {
            viewModel.addItem(0, ViewBeanAdapter.createBean(TYPE_JUNK));
        }
        notifyDataSetChanged();
    }

    private boolean hasJunkCard() {
        for (ViewBean bean : items) {
            if (bean.getType() == TYPE_JUNK) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_JUNK:
                return new JunkViewHolder(inflater.inflate(R.layout.item_chat_clean_junk, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_chat_clean_header, parent, false));
            default:
                return new CategoryViewHolder(inflater.inflate(R.layout.item_chat_clean_category, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JunkViewHolder) {
            ((JunkViewHolder) holder).bind();
        } else if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind((int) items.get(position).getData());
        }
    }

    class JunkViewHolder extends RecyclerView.ViewHolder {
        TextView tvSize;
        TextView tvClean;

        JunkViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvClean = itemView.findViewById(R.id.tv_clean);
            tvClean.setOnClickListener(v -> cleanJunk());
        }

        void bind() {
            long size = getJunkSize();
            if (size > 0) {
                tvSize.setText(FileUtils.formatFileSize(size));
                tvClean.setText(R.string.cleaner_junk_clean);
                tvClean.setEnabled(true);
                tvClean.setAlpha(1);
            } else {
                tvSize.setText(R.string.cleaner_not_found);
                tvClean.setText(R.string.cleaner_junk_clean);
                tvClean.setEnabled(false);
                tvClean.setAlpha(0.4f);
            }
        }
    }

    private long getJunkSize() {
        return viewModel.getSizeByType(1) + viewModel.getSizeByType(2);
    }

    /**
     * Hands the junk types that hold files to the activity, which opens the clean screen.
     */
    private void cleanJunk() {
        ArrayList<Integer> types = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            if (viewModel.getSizeByType(type) > 0) {
                types.add(type);
            }
        }
        if (!types.isEmpty()) {
            viewModel.selectedTypesLive.setValue(types);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvSize;
        int type;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSize = itemView.findViewById(R.id.tv_size);
            // opens the detail pane of the category this row was last bound to
            itemView.setOnClickListener(v -> viewModel.cleanTypeLive.setValue(type));
        }

        void bind(int type) {
            this.type = type;
            int iconRes;
            int titleRes;
            switch (type) {
                case 3:
                    iconRes = R.drawable.ic_wechat_filetype_unknow;
                    titleRes = R.string.cleaner_type_file;
                    break;
                case 4:
                    iconRes = R.drawable.ic_wechat_filetype_img;
                    titleRes = R.string.cleaner_type_image;
                    break;
                case 5:
                    iconRes = R.drawable.ic_wechat_filetype_video;
                    titleRes = R.string.cleaner_type_video;
                    break;
                case 6:
                    iconRes = R.drawable.ic_wechat_filetype_audio;
                    titleRes = R.string.cleaner_type_voice;
                    break;
                default:
                    iconRes = R.drawable.ic_chat_type_emoji;
                    titleRes = R.string.cleaner_type_emoji;
                    break;
            }
            ivIcon.setImageResource(iconRes);
            tvTitle.setText(titleRes);
            long size = viewModel.getSizeByType(type);
            if (size > 0) {
                tvSize.setText(FileUtils.formatFileSize(size));
            } else {
                tvSize.setText(R.string.cleaner_not_found);
            }
        }
    }
}
