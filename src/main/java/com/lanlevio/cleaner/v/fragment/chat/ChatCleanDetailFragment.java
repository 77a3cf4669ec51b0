/*
 * Shows a header, an optional tab strip and a ViewPager2 of detail pages for one clean type and
 * category. newInstance stores both ints as arguments. initViews reads them, fetches the
 * ChatCleanerViewModel and GroupSortViewModel from the activity, passes the params to the sort
 * view model and then builds the pager from its filter options. Tapping the header's left icon
 * posts null to the cleaner view model's errorLive.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.viewmodel.GroupSortViewModel;
import com.lanlevio.cleaner.model.chat.Label;
import com.lanlevio.cleaner.view.adapter.CleanDetailPagerAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.utils.DisplayUtils;

import java.util.List;

public class ChatCleanDetailFragment extends BaseImageFragment {

    private static final String ARG_CLEAN_TYPE = "CLEAN_TYPE";
    private static final String ARG_CATEGORY_TYPE = "CATEGORY_TYPE";

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;

    @BindView(R.id.tab_head)
    TabLayout mHeadTab;

    @BindView(R.id.vp2_content)
    ViewPager2 mContentVp2;

    private ChatCleanerViewModel cleanerViewModel;
    private GroupSortViewModel sortViewModel;
    private CleanDetailPagerAdapter adapter;

    private int cleanType;
    private int categoryType;

    /**
     * Must run after initViews has fetched both view models and called setCleanParams, because it
     * reads the cache path and filter options from them. Tab titles index labelList by page
     * position.
     */
    private void setupPager() {
        mHeaderView.setTitle(cleanerViewModel.getCachePath());
        List<Label> labelList = sortViewModel.getFilterOptions();
        adapter = new CleanDetailPagerAdapter(requireActivity(), categoryType, labelList);
        mContentVp2.setAdapter(adapter);
        // A null list or a single label hides the tabs and attaches no mediator. With two or more
        // labels, the tab at position 1 is titled with labelList.get(1).getLabel().
        if (labelList == null || labelList.size() <= 1) {
            mHeadTab.setVisibility(View.GONE);
        } else {
            mHeadTab.setVisibility(View.VISIBLE);
            new TabLayoutMediator(mHeadTab, mContentVp2, (tab, position) -> tab.setText(labelList.get(position).getLabel())).attach();
        }
    }

    public static ChatCleanDetailFragment newInstance(int cleanType, int category) {
        ChatCleanDetailFragment fragment = new ChatCleanDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CLEAN_TYPE, cleanType);
        bundle.putInt(ARG_CATEGORY_TYPE, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        DisplayUtils.adaptStatusBar(requireActivity(), mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View targetView) {
                cleanerViewModel.errorLive.postValue(null);
            }
        });
        // A missing key falls back to 0. getArguments returns null, and this line throws, unless
        // arguments were set, as newInstance does.
        cleanType = getArguments().getInt(ARG_CLEAN_TYPE, 0);
        categoryType = getArguments().getInt(ARG_CATEGORY_TYPE, 0);
        // Scoped to the activity, so these are the same view model instances that any other
        // fragment of that activity gets.
        cleanerViewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanerViewModel.class);
        sortViewModel = ViewModelProviders.of(requireActivity()).get(GroupSortViewModel.class);
        sortViewModel.setCleanParams(cleanType, categoryType);

        setupPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_clean_detail;
    }
}
