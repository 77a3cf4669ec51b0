/*
 * Shows five media categories as tiles, each labelled with the total size that the shared
 * MediaScanViewModel reports for it, and opens a matching detail screen when a tile is tapped.
 * onFinishInflate builds the tile list and adapter first and only then registers the observers.
 * Each category's LiveData writes a formatted size into a fixed slot of the list, and
 * lastCleanType refreshes the tile whose colorRes matches the cleaned type. A tile that has no
 * size yet shows a scanning label.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.model.chat.ItemStyle;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentHolder;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DeepFuncView extends FrameLayout {
    /**
     * Tile order is fixed by the adds in onFinishInflate. The observers write to hard-coded
     * indices 0 to 4, so reordering the adds means changing those indices as well.
     */
    private List<ItemStyle> items = new ArrayList<>();
    MediaScanViewModel viewModel;
    RecyclerView recyclerView;
    FuncAdapter adapter;

    public DeepFuncView(@NonNull Context context) {
        this(context, null);
    }

    public DeepFuncView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void observeViewModel() {
        // The ViewModel is scoped to the activity, so this view sees the same scan results as any
        // other screen that asks that activity for MediaScanViewModel.
        viewModel = new ViewModelProvider(getActivity()).get(MediaScanViewModel.class);

        // The size comes from getTotalSize(1), not from the emitted list. Slot 4 is the tile that
        // was built with 1 as its last argument.
        viewModel.apkGroups.observe( getActivity(),  items ->  {

            String size =  FileUtils.formatFileSize(viewModel.getTotalSize(1));
            this.items.get(4).tag = size;
            adapter.notifyItemChanged(4);
        });

        viewModel.documents.observe( getActivity(),  items ->  {
            String size =  FileUtils.formatFileSize(viewModel.getTotalSize(7));
            this.items.get(3).tag = size;
            adapter.notifyItemChanged(3);
        });
        viewModel.audios.observe( getActivity(),  items ->  {
            String size =  FileUtils.formatFileSize(viewModel.getTotalSize(5));
            this.items.get(2).tag = size;
            adapter.notifyItemChanged(2);
        });
        viewModel.videos.observe( getActivity(),  items ->  {
            String size =  FileUtils.formatFileSize(viewModel.getTotalSize(6));
            this.items.get(1).tag = size;
            adapter.notifyItemChanged(1);
        });
        // Every pairing follows the same rule: the getTotalSize argument equals the last
        // constructor argument of the tile in that slot. For example, images use 8, and slot 0 was
        // built with 8.
        viewModel.images.observe( getActivity(),  items ->  {
            String size =  FileUtils.formatFileSize(viewModel.getTotalSize(8));
            this.items.get(0).tag = size;
            adapter.notifyItemChanged(0);
        });

        // After a clean, every tile whose colorRes equals the cleaned type gets that type's total
        // recomputed and is redrawn. A type that no tile carries changes nothing.
        viewModel.lastCleanType.observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {

                for(int i = 0 ; i < items.size(); i++) {
                    ItemStyle item = items.get(i);
                    if(item.colorRes == type){
                        String size =  FileUtils.formatFileSize(viewModel.getTotalSize(type));
                        item.tag = size;
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });

    }

    /**
     * This works only when the view's context is the AppCompatActivity itself; a wrapped context
     * makes the cast throw ClassCastException.
     */
    private AppCompatActivity getActivity(){
        return (AppCompatActivity)getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are inflated here rather than in the constructors, so a DeepFuncView created
        // directly in code and never inflated from XML gets no recycler_view2 and no tiles.
        inflate(getContext(), R.layout.fragment_deep_function, this);

        recyclerView = findViewById(R.id.recycler_view2);

        // Each tile starts with an empty tag, which the adapter renders as the scanning label
        // until an observer fills in a size. The last argument is the same code passed to
        // getTotalSize and to the detail screens.
        items.add(new ItemStyle(R.drawable.ic_deepclean_tab3_img, R.string.deep_function_picture, "", 8));
        items.add(new ItemStyle(R.drawable.ic_deepclean_tab3_video, R.string.deep_function_video, "", 6));
        items.add(new ItemStyle(R.drawable.ic_deepclean_tab3_music, R.string.deep_function_music, "", 5));
        items.add(new ItemStyle(R.drawable.ic_deepclean_tab3_file, R.string.deep_function_file, "", 7));
        items.add(new ItemStyle(R.drawable.ic_deepclean_tab3_apk, R.string.deep_function_pkg, "", 1));

        adapter = new FuncAdapter(getContext(), R.layout.item_deep_func, items);

        // Five spans for five tiles puts every category on a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);

        // The switch reads iconRes, the value the adapter renders as the title text, so the cases
        // are string ids. A tile whose iconRes matches no case does nothing.
        adapter.setOnItemClickListener((position, itemStyle) -> {
            switch (itemStyle.iconRes){

                case R.string.deep_function_video:
                    openVideoDetail();
                    break;

                case R.string.deep_function_music:
                    openMusicDetail();
                    break;

                case R.string.deep_function_picture:
                    openPictureDetail();
                    break;

                case R.string.deep_function_file:
                    openDocumentDetail();
                    break;

                case R.string.deep_function_pkg:
                    openApkDetail();
                    break;

            }
        });

        // This must run last: an observer can fire immediately with a value already held, and it
        // indexes items and calls adapter, so both must exist by then.
        observeViewModel();
    }

    /**
     * Each opener pushes a detail fragment with a title and the same code its tile carries. For
     * example, music uses 5, matching slot 2.
     */
    private void openMusicDetail(){

        DetailFragmentHolder.getInstance().showDetailFragment(
                DeepFileDetailFragment.newInstance("音乐管理", 5), true);
    }

    private void openVideoDetail(){
        DetailFragmentHolder.getInstance().showDetailFragment(
                DeepFileDetailFragment.newInstance("视频管理", 6), true);
    }

    /**
     * The package screen takes no title or type code.
     */
    private void openApkDetail(){
        DetailFragmentHolder.getInstance().showDetailFragment(
                ApkFileDetailFragment.newInstance(), true);
    }

    private void openPictureDetail(){
        DetailFragmentHolder.getInstance().showDetailFragment(
                DeepFileDetailFragment.newInstance("图片管理", 8), true);
    }

    private void openDocumentDetail(){
        DetailFragmentHolder.getInstance().showDetailFragment(
                DeepFileDetailFragment.newInstance("文档管理", 7), true);
    }

    /**
     * Binds each tile, taking the icon image from titleRes and the title text from iconRes.
     */
    private class FuncAdapter extends BaseRecyclerAdapter<ItemStyle> {

        public FuncAdapter(Context context, int layoutId, List<ItemStyle> items) {
            super(context, layoutId, items);
        }

        @Override
        public void convert(CommonViewHolder holder, ItemStyle item) {

            holder.setImageRes(R.id.iv_img, item.titleRes);
            holder.setTextRes(R.id.tv_title, item.iconRes);

            // A null or empty tag means no size has arrived yet, so the scanning string is shown
            // instead.
            if(!TextUtils.isEmpty(item.tag)){
                holder.setText2(R.id.tv_size, item.tag);
            }else {
                holder.setTextRes(R.id.tv_size, R.string.file_scanning);
            }
        }
    }


}
