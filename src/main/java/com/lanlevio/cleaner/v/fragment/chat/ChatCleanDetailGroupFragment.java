/*
 * Lists the clean files of one category and sub type in a RecyclerView, sorted by the group type
 * the fragment was created with. initViews fetches the activity's ChatCleanerViewModel and
 * GroupSortViewModel and observes startLive to refresh the adapter. It then runs readArguments,
 * which loads the three ints and calls setupAdapter. setupAdapter pulls the files from the cleaner
 * view model, sorts a copy with sortList and picks one of three adapter and layout-manager pairs
 * by category and group type.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.viewmodel.GroupSortViewModel;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.view.adapter.CategoryCleanAdapter;
import com.lanlevio.cleaner.view.adapter.CleanDetailGroupAdapter;
import com.lanlevio.cleaner.view.adapter.CleanDetailMediaAdapter;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseImageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatCleanDetailGroupFragment extends BaseImageFragment {

    private static final String ARG_CATEGORY_TYPE = "CATEGORY_TYPE";
    private static final String ARG_SUB_TYPE = "SUB_TYPE";
    private static final String ARG_GROUP_TYPE = "GROUP_TYPE";

    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;

    private int categoryType;
    private int subType;
    private int groupType;
    private GroupSortViewModel detailViewModel;
    private ChatCleanerViewModel summaryViewModel;

    private RecyclerView.Adapter adapter;

    /**
     * Runs only after both view models are set in initViews, since setupAdapter reads from them.
     */
    private void readArguments() {
        categoryType = getArguments().getInt(ARG_CATEGORY_TYPE);
        subType = getArguments().getInt(ARG_SUB_TYPE);
        groupType = getArguments().getInt(ARG_GROUP_TYPE);
        setupAdapter();
    }

    public static ChatCleanDetailGroupFragment newInstance(int categoryType, int subType, int groupType) {
        ChatCleanDetailGroupFragment fragment = new ChatCleanDetailGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CATEGORY_TYPE, categoryType);
        bundle.putInt(ARG_SUB_TYPE, subType);
        bundle.putInt(ARG_GROUP_TYPE, groupType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupAdapter() {
        List<CleanFile> fileList = summaryViewModel.getFilesByType(categoryType, subType);
        // A null list leaves adapter null and the RecyclerView without an adapter; the startLive
        // observer then does nothing.
        if (fileList == null) return;

        List<CleanFile> sorted = sortList(fileList, groupType);

        // Categories 4 and 5 get three-column grids, grouped through detailViewModel.groupByDay
        // when the group type is 1 or 2. Every other category gets a plain vertical list, whatever
        // the group type.
        if (categoryType != 4 && categoryType != 5) {
            mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new CategoryCleanAdapter(getActivity(), subType, sorted);
        } else if (groupType == 1 || groupType == 2) {
            // sorted by time: shown in groups
            List<ChatGroup> groupList = detailViewModel.groupByDay(sorted);
            CleanDetailGroupAdapter adapter2 = new CleanDetailGroupAdapter(getActivity(), categoryType, subType, groupList);
            // GroupedGridLayoutManager is built with adapter2 itself, so that adapter has to exist
            // before the layout manager.
            mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 3, adapter2));
            adapter = adapter2;
        } else {
            adapter = new CleanDetailMediaAdapter(getActivity(), categoryType, subType, sorted);
            mDetailRcv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        // With item animations off, a notifyDataSetChanged from the startLive observer redraws the
        // list without animation.
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        summaryViewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanerViewModel.class);
        detailViewModel = ViewModelProviders.of(requireActivity()).get(GroupSortViewModel.class);

        // This observer is registered before readArguments, so adapter is assigned later in the
        // same call, or stays null when the view model has no file list.
        summaryViewModel.startLive.observe(this, updating -> {
            if (adapter != null) adapter.notifyDataSetChanged();
        });
        readArguments();
    }

    /**
     * Sorts a copy, so the view model's list keeps its order. The comparator maps a negative
     * difference to 1 and a positive one to -1, which flips the sign. For group type 1, with b1
     * modified at 100 and b2 at 200, result is -100, so b1 goes after b2 and newer files come
     * first. Type 2 puts older files first, type 3 larger files first and type 4 smaller files
     * first.
     */
    private List<CleanFile> sortList(List<CleanFile> source, int groupType) {
        List<CleanFile> sorted = new ArrayList<>(source);
        Collections.sort(sorted, (b1, b2) -> {
            // Null entries compare equal to everything. A group type outside 1 to 4 leaves result
            // at 0, so the stable Collections.sort keeps the original order.
            if (b1 == null || b2 == null) return 0;

            long result = 0;
            switch (groupType) {
                case 1: {
                    result = b1.getLastModified() - b2.getLastModified();
                }
                break;
                case 2: {
                    result = b2.getLastModified() - b1.getLastModified();
                }
                break;
                case 3: {
                    result = b1.getSize() - b2.getSize();
                }
                break;
                case 4: {
                    result = b2.getSize() - b1.getSize();
                }
                break;
            }
            if (result == 0) return 0;
            return result < 0 ? 1 : -1;
        });
        return sorted;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_detail_group;
    }
}
