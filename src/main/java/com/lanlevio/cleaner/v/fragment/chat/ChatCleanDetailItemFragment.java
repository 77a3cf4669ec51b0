/*
 * Shows one category and sub type of chat files to clean. When the group has no files it shows an
 * empty layout; otherwise it shows tips, sort tabs over a ViewPager2, a select-all toggle and a
 * delete button. initViews reads the arguments and the activity-scoped view models, then
 * updateEmptyState either stops at the empty layout or registers the selection observer and builds
 * the pager. Selection changes flow through GroupSortViewModel.finishedLive: each emission asks
 * ChatCleanerViewModel.delegateDelete for the selected count, size and all-checked flag, and these
 * drive the delete button, the count text and the select-all icon. Confirming a delete adds a
 * ChatSubTypeCleanFragment to the activity.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.viewmodel.GroupSortViewModel;
import com.lanlevio.cleaner.model.chat.CodedValue;
import com.lanlevio.cleaner.view.adapter.ChatCleanAdapter2;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ThrottleGate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatCleanDetailItemFragment extends BaseImageFragment {

    private static final String ARG_CATEGORY_TYPE = "CATEGORY_TYPE";
    private static final String ARG_SUB_TYPE = "SUB_TYPE";

    @BindView(R.id.tv_clean_tips)
    TextView mCleanTips;

    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;

    @BindView(R.id.lay_content)
    ViewGroup mContentLay;

    @BindView(R.id.tab_head)
    TabLayout mHeadTab;

    @BindView(R.id.vp2_content)
    ViewPager2 mContentVp2;

    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;

    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;

    @BindView(R.id.tv_check_all)
    TextView mCheckTv;

    @BindView(R.id.tv_delete)
    TextView mDeleteTv;

    private int categoryType;
    private int subType;
    private ChatCleanerViewModel summaryViewModel;
    private GroupSortViewModel detailViewModel;
    private boolean allChecked;

    private String deleteSizeText;

    private ChatCleanAdapter2 adapter;

    /**
     * This callback is the only place deleteSizeText is set: to the formatted size when count is
     * above 0, and to null otherwise, which stops confirmDelete from opening a dialog with nothing
     * selected. The callback's checkAll value also overwrites allChecked, so the next select-all
     * tap toggles from the view model's answer.
     */
    private void observeSelection() {
        detailViewModel.finishedLive.observe(this, aBoolean -> summaryViewModel.delegateDelete(categoryType, subType, (count, size, checkAll) -> {
            if (count > 0) {
                deleteSizeText = FileUtils.formatFileSize(size);
                mDeleteTv.setText(getString(R.string.cleaner_delete_size, deleteSizeText));
                mDeleteTv.setEnabled(true);
                mDeleteTv.setAlpha(1);
            } else {
                deleteSizeText = null;
                mDeleteTv.setText(R.string.cleaner_delete);
                mDeleteTv.setEnabled(false);
                mDeleteTv.setAlpha(0.4f);
            }
            mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
            updateCheckAll(checkAll);
        }));
    }

    /**
     * Only clean type 1 or 2 sends an event, with the category as a string parameter; any other
     * type sends nothing.
     */
    private void trackCategoryClick() {
        String event;
        switch (detailViewModel.getCleanType()) {
            case 1: {
                event = "click_wechat_category_clean";
                break;
            }
            case 2: {
                event = "click_qq_category_clean";
                break;
            }
            default: {
                event = null;
                break;
            }
        }
        if (event != null) {
            UmengEvent.create(event).putParam("category", String.valueOf(categoryType)).send();
        }
    }

    private void setupPager() {
        // The observer registered by observeSelection receives this false. delegateDelete then
        // gives the delete button, the count text and the select-all icon their first state.
        detailViewModel.finishedLive.postValue(false);
        mCleanTips.setText(summaryViewModel.getTipText(categoryType, subType));
        adapter = new ChatCleanAdapter2(requireActivity(), categoryType, subType);
        mContentVp2.setAdapter(adapter);
        new TabLayoutMediator(mHeadTab, mContentVp2, (tab, position) -> {
            String tabText = detailViewModel.getSortOptionName(position);
            tab.setText(tabText);
        }).attach();
    }

    private void updateEmptyState() {
        // When the group is empty, only the empty layout is shown, and neither the observer nor the
        // pager is set up.
        boolean groupEmpty = summaryViewModel.isGroupEmpty(categoryType, subType);
        if (groupEmpty) {
            mEmptyLay.setVisibility(View.VISIBLE);
            mContentLay.setVisibility(View.GONE);
        } else {
            mEmptyLay.setVisibility(View.GONE);
            mContentLay.setVisibility(View.VISIBLE);
            observeSelection();
            setupPager();
        }
    }

    private void confirmDelete() {
        // Two guards must pass. ThrottleGate.isAllowed must return true, and deleteSizeText must
        // be non-empty. It is null when the last delegateDelete callback reported a count of 0, or
        // when no callback has come yet.
        if (!ThrottleGate.getInstance().isAllowed()) return;
        if (TextUtils.isEmpty(this.deleteSizeText)) return;

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, deleteSizeText));
        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.Callback2() {
            @Override
            public void onPositive() {
                super.onPositive();
                // The gate is checked again on confirm; if it refuses, the tap is dropped and no
                // clean fragment is added.
                if (!ThrottleGate.getInstance().isAllowed()) return;
                // The clean fragment is added on top, in the activity's fragment_clean container,
                // rather than replacing anything. It is committed allowing state loss, so the
                // transaction still goes through after the activity's state has been saved.
                requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_clean, ChatSubTypeCleanFragment.newInstance(subType))
                        .commitAllowingStateLoss();
                trackCategoryClick();
            }
        });
        // This runs as soon as the dialog is shown, not on confirm. It only acts for intents
        // accepted by SplashSource.isSource15 when the clean type is 1.
        if (SplashSource.isSource15(getActivity().getIntent())) {
            int cleanType = summaryViewModel.getCleanType();
            if (cleanType == 1) {
                FuncGuideHelper.clickFunctionDetail("key_main_entry_we_chat");
            }
        }
    }

    @OnClick({R.id.lay_check_all, R.id.tv_delete,})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The delete button goes through confirmDelete. The select-all row inverts allChecked, as
        // last set by updateCheckAll.
        switch (view.getId()) {
            case R.id.tv_delete:
                confirmDelete();
                break;
            case R.id.lay_check_all:
                toggleCheckAll(!allChecked);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Keeps allChecked in step with the icon. Both toggleCheckAll and the delegateDelete callback
     * call it.
     */
    private void updateCheckAll(boolean checkAll) {
        allChecked = checkAll;
        mCheckIv.setImageResource(checkAll ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    public static ChatCleanDetailItemFragment newInstance(int categoryType, int subType) {
        ChatCleanDetailItemFragment fragment = new ChatCleanDetailItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CATEGORY_TYPE, categoryType);
        bundle.putInt(ARG_SUB_TYPE, subType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Missing arguments default to 0. The view models are activity-scoped, so they are the
        // same instances that any fragment of this activity gets.
        categoryType = getArguments().getInt(ARG_CATEGORY_TYPE, 0);
        subType = getArguments().getInt(ARG_SUB_TYPE, 0);
        summaryViewModel = ViewModelProviders.of(requireActivity()).get(ChatCleanerViewModel.class);
        detailViewModel = ViewModelProviders.of(requireActivity()).get(GroupSortViewModel.class);

        updateEmptyState();
    }

    /**
     * Updates the icon and calls deleteWithFlag first. It then posts the sub type and new state to
     * resultLive, and the state to finishedLive. The finishedLive post triggers the selection
     * observer, which recomputes the count and size and may reset the icon from delegateDelete's
     * checkAll.
     */
    private void toggleCheckAll(boolean checkAll) {
        updateCheckAll(checkAll);
        summaryViewModel.deleteWithFlag(categoryType, subType, checkAll);
        detailViewModel.resultLive.postValue(new CodedValue<>(subType, checkAll));
        detailViewModel.finishedLive.postValue(checkAll);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_detail;
    }
}
