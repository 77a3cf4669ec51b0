/*
 * Lists deep-clean categories as rows built from the view model's categoryStates, where each bean
 * carries an integer category in its data and a scan state. Binding reads the size and count for
 * each category from MediaScanViewModel, and notifyTypeChanged redraws just the row whose data
 * matches a category. Tapping a row writes its category to scanStatus, so other observers of that
 * view model learn which category was picked.
 */
package com.lanlevio.cleaner.view.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lib.common.base.adapter.ViewBeanAdapter;
import com.lib.common.utils.FileUtils;

public class DeepCleanAdapter extends ViewBeanAdapter {

    /**
     * Category codes held in each bean's data; bind also handles 3, which has no constant here.
     */
    public static final int TYPE_LARGE_FILE = 0;
    public static final int TYPE_APK = 1;
    public static final int TYPE_RESIDUE = 2;

    private Fragment fragment;
    private MediaScanViewModel viewModel;

    public DeepCleanAdapter(Fragment fragment) {
        this.fragment = fragment;
        // Scoped to the hosting activity, so this adapter reads the same scan state as other
        // fragments of that activity.
        viewModel = new ViewModelProvider(fragment.requireActivity())
                .get(MediaScanViewModel.class);
        // Rows come straight from the view model's categoryStates rather than from a list passed
        // in.
        setItems(viewModel.categoryStates);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows whose holder is not a NormalViewHolder are left unbound.
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bind(items.get(position), position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only TYPE_RESIDUE inflates item_deep_clean_normal; TYPE_LARGE_FILE and any unlisted type
        // fall through to break with holder still null.
        switch (viewType) {
            default:
            case TYPE_LARGE_FILE:
                break;
            case TYPE_RESIDUE: {
                View view = LayoutInflater.from(fragment.getContext())
                        .inflate(R.layout.item_deep_clean_normal, parent, false);
                holder = new NormalViewHolder(view);
                break;
            }
        }
        return holder;
    }

    /**
     * Redraws the first row whose bean data equals type and stops; for data [0, 1, 2, 3] and type
     * 2, only row 2 is notified. Nothing happens when the list is null or empty or no row matches.
     */
    public void notifyTypeChanged(int type) {
        if (items == null || items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            // The cast unboxes the data as an Integer, so a bean carrying other data fails here.
            if (((int) items.get(i).getData()) == type) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.tv_size)
        TextView tvSize;

        /**
         * Kept from bind so onClick reports the category of the row as last bound.
         */
        int itemType;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ViewBeanAdapter.ViewBean bean, int position) {
            itemType = (int) bean.getData();

            long size = viewModel.getTotalSize(itemType);
            int count = viewModel.getCount(itemType);
            int ivIconRes = 0;
            Spanned title = null;
            String subTitle = null;

            // Values outside 0 to 3 leave the icon resource at 0 and both texts null, which clears
            // the image and both labels.
            switch (itemType) {
                case 0:
                    ivIconRes = R.drawable.ic_deepclean_list_bigfile;
                    // The count fills the string's format argument and the result is parsed as
                    // HTML, so markup in the resource styles the title.
                    title = Html.fromHtml(fragment.getString(R.string.dc_large_file_title, count));
                    subTitle = fragment.getString(R.string.dc_large_file_subtitle);
                    break;
                case 1:
                    ivIconRes = R.drawable.ic_deepclean_list_apk;
                    title = Html.fromHtml(fragment.getString(R.string.dc_apk_title, count));
                    subTitle = fragment.getString(R.string.dc_apk_subtitle);
                    break;
                case 2:
                    ivIconRes = R.drawable.ic_deepclean_list_residue;
                    title = Html.fromHtml(fragment.getString(R.string.dc_residue_title, count));
                    subTitle = fragment.getString(R.string.dc_residue_subtitle);
                    break;
                case 3:
                    ivIconRes = R.drawable.ic_deepclean_list_repeated;
                    title = Html.fromHtml(fragment.getString(R.string.dc_repeat_title, count));
                    subTitle = fragment.getString(R.string.dc_repeat_subtitle);
                    break;
            }

            ivIcon.setImageResource(ivIconRes);
            tvTitle.setText(title);
            tvSubtitle.setText(subTitle);

            // state 1: scan finished, state 0: scanning
            if (bean.getState() == 1) {
                // A finished scan with zero bytes shows the fixed "未发现" text instead of a size; a
                // state other than 0 or 1 leaves tvSize unchanged.
                if (size > 0) {
                    tvSize.setText(FileUtils.formatFileSize(size));
                } else {
                    tvSize.setText("未发现");
                }
            } else if (bean.getState() == 0) {
                tvSize.setText(fragment.getString(R.string.file_scanning));
            }

            // The divider is hidden only under the last row, judged by the item count at bind
            // time.
            itemView.findViewById(R.id.v_divider).setVisibility((position == items.size() - 1 ? View.INVISIBLE : View.VISIBLE));
        }

        @OnClick(R.id.root)
        public void onClick() {
            // setValue updates observers synchronously and needs the main thread, where click
            // callbacks run.
            viewModel.scanStatus.setValue(itemType);
        }
    }
}
