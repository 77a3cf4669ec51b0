/*
 * Shows the files of one scanned category as a selectable list, with a select-all toggle and a
 * delete button that shows the selected size. initViews reads the title and fileType arguments and
 * takes both activity-scoped view models. It then registers an observer on detailViewModel.loading
 * and calls loadFiles, which picks the category list, fills the RecyclerView or shows the empty
 * layout, and posts to loading. Every loading emission makes the observer ask summarizeCategory
 * for the count, total size and all-selected flag, and redraw the footer from them. Confirming
 * deletion removes this fragment and asks DetailFragmentHolder to show DeepCleanTypeFragment for
 * the same fileType.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.view.adapter.CleanDetailAdapter;
import com.lanlevio.cleaner.view.adapter.DefaultFileAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentHolder;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.utils.DisplayUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ThrottleGate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Built through newInstance so the title and fileType travel in the arguments bundle, which
 * initViews reads back.
 */
public class DeepFileDetailFragment extends BaseImageFragment {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;

    /**
     * Bundle keys shared by newInstance, which writes them, and initViews, which reads them.
     */
    private static final String ARG_TITLE = "args_title";
    private static final String ARG_FILE_TYPE = "args_file_type";

    private MediaScanViewModel scanViewModel;
    private SortOptionViewModel detailViewModel;
    /**
     * Category code from the arguments; it selects which scanViewModel list loadFiles reads, which
     * adapter setupRecycler builds, and which category summarizeCategory and setCategoryChecked
     * act on.
     */
    private int fileType;
    /**
     * Holds the last sameAll from the summary or the last toggle; onClick passes its negation, so
     * each tap on the check-all row flips the state.
     */
    private boolean allChecked;
    /**
     * Formatted total of the selected files, or null when none are selected; confirmDelete opens
     * no dialog while it is null or empty.
     */
    private String selectedSize;

    /**
     * Does nothing when ThrottleGate disallows the call or nothing is selected; otherwise shows a
     * confirmation dialog whose positive button repeats the selected size.
     */
    private void confirmDelete() {
        if (!ThrottleGate.getInstance().isAllowed()) return;
        if (TextUtils.isEmpty(selectedSize)) return;
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, selectedSize));
        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.Callback2() {
            @Override
            public void onPositive() {
                super.onPositive();
                // The gate is checked again, so a tap on the dialog button is throttled on its own
                // and not only the first tap.
                if (!ThrottleGate.getInstance().isAllowed()) return;
                // commitAllowingStateLoss keeps the commit from throwing after state has been
                // saved, at the cost of the removal possibly being lost in that case.
                requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(DeepFileDetailFragment.this)
                        .commitAllowingStateLoss();

                // Passes false to showDetailFragment, whereas DeepFuncFragment passes true when it
                // opens this screen.
                DetailFragmentHolder.getInstance().showDetailFragment(
                        DeepCleanTypeFragment.newInstance(fileType), false);
            }
        });
        // The event is sent when the dialog is shown, whether or not the user confirms.
        UmengEvent.create("click_clean_trash_file").send();
    }

    /**
     * Serves both the check-all row and the delete button, then reports the click to the Sensors
     * auto-tracking helper.
     */
    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_check_all) {
            toggleCheckAll(!allChecked);
        } else if (id == R.id.tv_delete) {
            confirmDelete();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * For example, fileType 7 reads scanViewModel.documents. A type with no case, or a null or
     * empty list, shows the empty layout instead. loading is posted false in both branches, and
     * that emission runs the summary observer from initViews, so the footer is drawn even for an
     * empty category.
     */
    private void loadFiles(int fileType) {
        List<CleanFile> files = null;
        switch (fileType) {
            case 8:
                files = scanViewModel.images.getValue();
                break;
            case 7:
                files = scanViewModel.documents.getValue();
                break;
            case 5:
                files = scanViewModel.audios.getValue();
                break;

            case 6:
                files = scanViewModel.videos.getValue();
                break;

        }
        if (files == null || files.isEmpty()) {
            showContent(false);
        } else {
            showContent(true);
            setupRecycler(files);
        }
        detailViewModel.loading.postValue(false);
    }

    /**
     * The two layouts always get opposite visibility, so only one of them shows.
     */
    private void showContent(boolean show) {
        mContentLay.setVisibility(show ? View.VISIBLE : View.GONE);
        mEmptyLay.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public static DeepFileDetailFragment newInstance(String title, int fileType) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_FILE_TYPE, fileType);
        DeepFileDetailFragment fragment = new DeepFileDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        DisplayUtils.applyStatusBarPadding(getContext(), mHeaderView);
        // Requires the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        String title = getArguments().getString(ARG_TITLE);
        fileType = getArguments().getInt(ARG_FILE_TYPE);
        mHeaderView.setTitle(title);
        // The back icon removes only this fragment, through the parent fragment manager.
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                getParentFragmentManager()
                        .beginTransaction()
                        .remove(DeepFileDetailFragment.this)
                        .commitAllowingStateLoss();
            }
        });
        scanViewModel = new ViewModelProvider(requireActivity()).get(MediaScanViewModel.class);
        detailViewModel = new ViewModelProvider(requireActivity()).get(SortOptionViewModel.class);
        // The emitted boolean is ignored: every emission recomputes the summary for fileType, so
        // posting any value to loading refreshes the footer. The observer is bound to this
        // fragment's lifecycle.
        detailViewModel.loading.observe(this, isLoading -> {
            scanViewModel.summarizeCategory(fileType, (count, totalSize, sameAll) -> {
                        // For example, count 3 sets selectedSize to FileUtils' formatting of
                        // totalSize, shows it on the delete button and enables it. Count 0 clears
                        // selectedSize, disables the button and dims it to 40% alpha.
                        if (count > 0) {
                            selectedSize = FileUtils.formatFileSize(totalSize);
                            mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                            mDeleteTv.setEnabled(true);
                            mDeleteTv.setAlpha(1f);
                        } else {
                            selectedSize = null;
                            mDeleteTv.setText(R.string.cleaner_delete);
                            mDeleteTv.setEnabled(false);
                            mDeleteTv.setAlpha(0.4f);
                        }
                        mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
                        updateCheckAll(sameAll);
                    }
            );
        });
        // Runs after the observer is registered, so the value loadFiles posts reaches it.
        loadFiles(fileType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deep_file_detail;
    }

    private void updateCheckAll(boolean all) {
        allChecked = all;
        mCheckIv.setImageResource(all ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    /**
     * Types 6 and 8 share one branch, a three-column grouped grid of date groups; types 5 and 7
     * share a flat vertical list. Any other type leaves the RecyclerView without an adapter.
     */
    private void setupRecycler(List<CleanFile> files) {
        switch (fileType) {
            case 6:
                //面板中点击视频
            case 8:
                // The size-sorted list replaces files before grouping, so groupByDate receives the
                // files in size order.
                files = scanViewModel.sortBySize(files);
                List<ChatGroup> groups = scanViewModel.groupByDate(files);
                CleanDetailAdapter videoAdapter = new CleanDetailAdapter(requireActivity(), fileType, groups);
                // The grouped layout manager is given the same adapter instance that is set on the
                // RecyclerView below.
                mDetailRcv.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 3, videoAdapter));
                mDetailRcv.setItemAnimator(null);
                mDetailRcv.setAdapter(videoAdapter);
                break;

            case 5:
                //面板中点击音频
            case 7:
                //面板中点击文档
                mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
                DefaultFileAdapter folderAdapter = new DefaultFileAdapter(requireActivity(), files);
                mDetailRcv.setItemAnimator(null);
                mDetailRcv.setAdapter(folderAdapter);
                break;
        }
    }

    /**
     * Updates the icon at once and marks every file in the category through setCategoryChecked. It
     * then posts to hasData and loading, and the loading post makes the observer recompute the
     * summary, which sets allChecked again from sameAll.
     */
    private void toggleCheckAll(boolean checked) {
        updateCheckAll(checked);
        scanViewModel.setCategoryChecked(fileType, checked);
        detailViewModel.hasData.postValue(checked);
        detailViewModel.loading.postValue(checked);
    }
}
