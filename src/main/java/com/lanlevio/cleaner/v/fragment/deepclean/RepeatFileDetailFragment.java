/*
 * Shows the groups from MediaScanViewModel.groupsByDate in a grouped grid, lets the user select
 * them and confirm a delete. Selection state is shared through two activity-scoped ViewModels:
 * selectAll marks the groups in scanViewModel and posts to selectionViewModel.loading, whose
 * observer asks summarizeDateGroups for count, total size and an all-selected flag and redraws the
 * delete button, count label and check-all icon. selectedSize carries that summary into
 * confirmDelete. Confirming does not delete here; it opens DeepCleanTypeFragment with category 3.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.view.adapter.RepeatCleanAdapter;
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

public class RepeatFileDetailFragment extends BaseImageFragment {

    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.rcv_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;

    /**
     * Mirrors the check-all icon; set by user toggles and overwritten by the summary's
     * isAllSelected flag.
     */
    private boolean allSelected;
    private MediaScanViewModel scanViewModel;
    private SortOptionViewModel selectionViewModel;
    private RepeatCleanAdapter adapter;
    /**
     * Formatted size of the current selection; null when nothing is selected, which makes
     * confirmDelete return early.
     */
    private String selectedSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repeat_file_detail;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        DisplayUtils.adjustStatusBarPadding(requireActivity(), mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                // commitAllowingStateLoss lets the removal commit even after the instance state
                // was saved, at the cost of the change possibly not surviving a restore.
                getParentFragmentManager().beginTransaction().remove(RepeatFileDetailFragment.this).commitAllowingStateLoss();
            }
        });

        // 获取 ViewModel
        scanViewModel = new ViewModelProvider(requireActivity()).get(MediaScanViewModel.class);
        scanViewModel.groupsByDate.observe(this, new Observer<List<ChatGroup>>() {
            @Override
            public void onChanged(List<ChatGroup> groups) {
                // A null or empty list shows the empty layout and leaves any previous adapter in
                // place.
                if (groups != null && !groups.isEmpty()) {
                    mContentLay.setVisibility(View.VISIBLE);
                    mEmptyLay.setVisibility(View.GONE);
                    showList(groups);
                } else {
                    mContentLay.setVisibility(View.GONE);
                    mEmptyLay.setVisibility(View.VISIBLE);
                }
            }
        });

        // 获取 ViewModel
        selectionViewModel = new ViewModelProvider(requireActivity()).get(SortOptionViewModel.class);
        // loading acts as a "selection changed" signal: any posted value, true or false, reruns
        // the summary, and the Boolean itself is ignored.
        selectionViewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean selectAll) {
                scanViewModel.summarizeDateGroups((selectedCount, totalSize, isAllSelected) -> {
                    // Example: with 0 items selected the button reads the plain delete text, is
                    // disabled, dimmed to 0.4 alpha, and selectedSize becomes null.
                    if (selectedCount > 0) {
                        selectedSize = FileUtils.formatFileSize(totalSize);
                        mDeleteTv.setText(getString(R.string.cleaner_delete_size, selectedSize));
                        mDeleteTv.setEnabled(true);
                        mDeleteTv.setAlpha(1.0f);
                    } else {
                        selectedSize = null;
                        mDeleteTv.setText(R.string.cleaner_delete);
                        mDeleteTv.setEnabled(false);
                        mDeleteTv.setAlpha(0.4f);
                    }
                    mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, selectedCount));
                    // Keeps the check-all icon honest, so unselecting one item clears it.
                    updateCheckAll(isAllSelected);
                });
            }
        });
    }

    private void showList(List<ChatGroup> data) {
        // A new adapter is built on every non-empty emission; the grid uses 4 spans and item
        // animations are turned off.
        adapter = new RepeatCleanAdapter(requireActivity(), data);
        mRecyclerView.setLayoutManager(new GroupedGridLayoutManager(getActivity(), 4, adapter));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
        // Every freshly shown list starts fully selected, which also posts to loading and
        // refreshes the summary.
        selectAll(true);
    }

    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_check_all:
                // Toggles based on allSelected, so after a partial selection the click selects
                // everything.
                selectAll(!allSelected);
                break;
            case R.id.tv_delete:
                confirmDelete();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void selectAll(boolean isAll) {
        updateCheckAll(isAll);

        // The groups are marked before loading is posted; postValue delivers later on the main
        // thread, so the summary sees the new checked states.
        scanViewModel.setDateGroupsChecked(isAll);
        selectionViewModel.hasData.postValue(isAll);
        selectionViewModel.loading.postValue(isAll);
    }

    private void updateCheckAll(boolean isAll) {
        allSelected = isAll;
        mCheckIv.setImageResource(isAll ? R.drawable.ic_deepclean_selectall : R.drawable.ic_deepclean_unselectall);
    }

    private void confirmDelete() {
        // The throttle is checked here and again on confirm, so both opening the dialog and acting
        // on it are rate-limited.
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

                if (!ThrottleGate.getInstance().isAllowed()) return;

                // Category 3 is passed through to cleanCategory by
                // DeepCleanTypeFragment.runCleaning.
                DeepCleanTypeFragment dlg = DeepCleanTypeFragment.newInstance(3);
                DetailFragmentHolder.getInstance().showDetailFragment(dlg, false);
            }
        });

        // Sent whenever the dialog is shown, whether or not the user confirms.
        UmengEvent.create("click_clean_repeat_file").send();
    }
}
