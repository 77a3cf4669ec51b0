/*
 * Lists the large files from the shared MediaScanViewModel in one order, chosen by the GROUP_TYPE
 * argument. Each change to largeFiles copies and sorts the list, then installs a fresh
 * CleanDetailAdapter2. A null or empty list leaves the RecyclerView as it is;
 * LargeFileDetailFragment switches to its empty layout for the same condition.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.view.adapter.CleanDetailAdapter2;
import com.lib.common.base.BaseImageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LargeFileDetailGroupFragment extends BaseImageFragment {
    private static final String GROUP_TYPE_KEY = "GROUP_TYPE";
    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;
    private int groupType;
    private MediaScanViewModel viewModel;
    private RecyclerView.Adapter adapter;


    /**
     * The group type goes into the argument bundle, so it survives when the fragment is
     * re-created.
     */
    public static LargeFileDetailGroupFragment newInstance(int groupType) {
        LargeFileDetailGroupFragment fragment = new LargeFileDetailGroupFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_TYPE_KEY, groupType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_detail_group;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Missing arguments fall back to 3, the largest-first size order.
        groupType = getArguments() == null ? 3 : getArguments().getInt(GROUP_TYPE_KEY);
        viewModel = new ViewModelProvider(requireActivity()).get(MediaScanViewModel.class);
        viewModel.largeFiles.observe(this, new Observer<List<CleanFile>>() {
            @Override
            public void onChanged(List<CleanFile> rubbishInfos) {
                showItems(rubbishInfos);
            }
        });
    }

    private void showItems(List<CleanFile> files) {

        if (files == null || files.isEmpty()) {
            return;
        }
        // Sorting works on a copy, so the list held by the LiveData keeps its order.
        files = sortItems(files, groupType);
        // The layout manager and adapter are replaced on every update rather than refreshed, and
        // item animation is turned off.
        mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CleanDetailAdapter2(getActivity(), files);
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    private List<CleanFile> sortItems(List<CleanFile> items, int sortType) {
        List<CleanFile> duplicate = new ArrayList<>(items);
        Collections.sort(duplicate, (cache1, cache2) -> {

            // A null entry compares as equal to its neighbour.
            if(cache1 == null || cache2 == null)
                return 0;

            long result = 0;
            // Any type other than 1 to 4 leaves result at 0, so the stable sort keeps the incoming
            // order.
            switch (sortType) {
                case 3: // 大小从大到小
                    result = cache1.getSize()- cache2.getSize();
                    break;

                case 4: // 大小从小到大
                    result = cache2.getSize()- cache1.getSize();
                    break;

                case 1: // 时间
                    result = cache1.getLastModified() - cache2.getLastModified();
                    break;

                case 2: // 时间
                    result = cache2.getLastModified() - cache1.getLastModified();
                    break;

            }
            // The long difference is reduced to its sign and inverted, so a positive difference
            // returns -1 and puts cache1 first. For type 3 with sizes 30 and 10, 30 minus 10 is
            // 20, which gives -1, so the larger file comes first. Type 4 swaps the operands, and
            // types 1 and 2 do the same with lastModified. Returning the sign also avoids
            // truncating a long to int.
            if (result == 0) return 0;
            else
                return result < 0 ? 1 : -1;
        });
        return duplicate;
    }



}
