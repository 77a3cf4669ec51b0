/*
 * Shows a five-column grid of deep-clean categories, each with an icon, a title and the total size
 * found for it, and opens the matching detail screen on a tap. initViews fills funcItems in a
 * fixed order, builds FuncAdapter over it, then calls observeCounts to subscribe to the
 * activity-scoped MediaScanViewModel. Each category LiveData writes getTotalSize for its type code
 * into the item at a fixed position and refreshes that row. lastCleanType refreshes whichever item
 * carries the emitted code. Picture, video, music and document taps open DeepFileDetailFragment;
 * the package tap opens ApkFileDetailFragment.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.model.chat.ItemStyle;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentHolder;
import com.lib.common.base.BaseImageFragment;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DeepFuncFragment extends BaseImageFragment {

    /**
     * Taken from the activity scope, the same scope DeepFileDetailFragment uses, so both read the
     * same scan results.
     */
    MediaScanViewModel funcViewModel;

    @BindView(R.id.recycler_view2)
    RecyclerView mRecyclerView;

    /**
     * Order matters: observeCounts writes to indices 0 to 4 in the order initViews adds the items,
     * so reordering the adds means changing those indices.
     */
    private List<ItemStyle> funcItems = new ArrayList<>();
    FuncAdapter adapter;

    /**
     * 清理照片
     */
    private void openPictureManager() {
        // Type code 8 is the one loadFiles maps to scanViewModel.images and the images observer
        // below sums.
        DetailFragmentHolder.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("图片管理", 8), true);
    }

    /**
     * 清理视频
     */
    private void openVideoManager() {
        DetailFragmentHolder.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("视频管理", 6), true);
    }

    /**
     * 清理安装包
     */
    private void openApkManager() {
        DetailFragmentHolder.getInstance().showDetailFragment(ApkFileDetailFragment.newInstance(), true);
    }

    private void observeCounts() {
        funcViewModel = new ViewModelProvider(requireActivity()).get(MediaScanViewModel.class);
        // Each observer ignores the emitted list and only uses the emission as a signal to
        // recompute the total for its type code, here 1 for the item at index 4.
        funcViewModel.apkGroups.observe(this, apks -> {
            String size = FileUtils.formatFileSize(funcViewModel.getTotalSize(1));
            funcItems.get(4).tag = size;
            adapter.notifyItemChanged(4);
        });
        funcViewModel.documents.observe(this, files -> {
            String size = FileUtils.formatFileSize(funcViewModel.getTotalSize(7));
            funcItems.get(3).tag = size;
            adapter.notifyItemChanged(3);
        });
        funcViewModel.audios.observe(this, musics -> {
            String size = FileUtils.formatFileSize(funcViewModel.getTotalSize(5));
            funcItems.get(2).tag = size;
            adapter.notifyItemChanged(2);
        });
        funcViewModel.videos.observe(this, videos -> {
            String size = FileUtils.formatFileSize(funcViewModel.getTotalSize(6));
            funcItems.get(1).tag = size;
            adapter.notifyItemChanged(1);
        });
        funcViewModel.images.observe(this, images -> {
            String size = FileUtils.formatFileSize(funcViewModel.getTotalSize(8));
            funcItems.get(0).tag = size;
            adapter.notifyItemChanged(0);
        });

        // Scans every item instead of one index; each of the five codes added in initViews appears
        // once, so at most one item whose colorRes equals the emitted code is refreshed.
        funcViewModel.lastCleanType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                for (int i = 0; i < funcItems.size(); i++) {
                    ItemStyle item = funcItems.get(i);
                    if (item.colorRes == s) {
                        item.tag = FileUtils.formatFileSize(funcViewModel.getTotalSize(s));
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // Every tag starts as an empty string, so sizes show blank until the matching observer
        // fires.
        funcItems.add(new ItemStyle(R.drawable.ic_deepclean_tab3_img, R.string.deep_function_picture, "", 8));
        funcItems.add(new ItemStyle(R.drawable.ic_deepclean_tab3_video, R.string.deep_function_video, "", 6));
        funcItems.add(new ItemStyle(R.drawable.ic_deepclean_tab3_music, R.string.deep_function_music, "", 5));
        funcItems.add(new ItemStyle(R.drawable.ic_deepclean_tab3_file, R.string.deep_function_file, "", 7));
        funcItems.add(new ItemStyle(R.drawable.ic_deepclean_tab3_apk, R.string.deep_function_pkg, "", 1));

        adapter = new FuncAdapter(getContext(), R.layout.item_deep_func, funcItems);
        // Five columns for five items puts all categories in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRecyclerView.setAdapter(adapter);
        // The switch compares iconRes with string resources, the same field convert shows as title
        // text; an item that matches no case does nothing.
        adapter.setOnItemClickListener((position, itemData) -> {
            switch (itemData.iconRes) {
                case R.string.deep_function_picture:
                    openPictureManager();
                    break;
                case R.string.deep_function_video:
                    openVideoManager();
                    break;
                case R.string.deep_function_music:
                    openMusicManager();
                    break;
                case R.string.deep_function_file:
                    openFileManager();
                    break;
                case R.string.deep_function_pkg:
                    openApkManager();
                    break;
            }
        });
        // Called last because the observers index into funcItems and call adapter, and both must
        // exist first.
        observeCounts();
    }

    /**
     * 清理音乐
     */
    private void openMusicManager() {
        DetailFragmentHolder.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("音乐管理", 5), true);
    }

    /**
     * 清理文档
     */
    private void openFileManager() {
        DetailFragmentHolder.getInstance().showDetailFragment(DeepFileDetailFragment.newInstance("文档管理", 7), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deep_function;
    }


    /**
     * convert takes the image from titleRes, the title text from iconRes and the size text from
     * tag.
     */
    private class FuncAdapter extends BaseRecyclerAdapter<ItemStyle> {

        public FuncAdapter(Context context, int layoutId, List<ItemStyle> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(CommonViewHolder holder, ItemStyle itemData) {
            holder.setImageRes(R.id.iv_img, itemData.titleRes);
            holder.setTextRes(R.id.tv_title, itemData.iconRes);
            holder.setText2(R.id.tv_size, itemData.tag);
        }
    }
}
