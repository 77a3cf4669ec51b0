/*
 * Lists the RubbishApp entries held in MediaScanViewModel.apps in a vertical list, tracks which
 * are selected, and confirms a delete that opens DeepCleanTypeFragment with category 2. The list
 * is read once from apps when the views are set up and is not observed, so later changes to apps
 * do not redraw it. Selection works through selectionViewModel.loading: any posted value makes the
 * observer ask summarizeApps for count, size and an all-selected flag and redraw the delete
 * button, count label and check-all icon. selectedSize carries that summary into confirmDelete.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.view.adapter.DeepCleanResidueAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentHolder;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.utils.DisplayUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ThrottleGate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ResidueDetailFragment extends BaseImageFragment {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.rcv_detail)
    RecyclerView mDetailRcv;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;

    /**
     * Mirrors the check-all icon and decides what the next check-all click does.
     */
    private boolean allSelected;
    private MediaScanViewModel scanViewModel;
    private SortOptionViewModel selectionViewModel;
    /**
     * Only assigned in showList; each call replaces it.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Formatted size of the current selection, or null when nothing is selected, which blocks
     * confirmDelete.
     */
    private String selectedSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_residue_detail;
    }

    public static ResidueDetailFragment newInstance() {
        return new ResidueDetailFragment();
    }

    private void setupTitle() {
        mHeaderView.setTitle(getString(R.string.dc_residue_detail_title));
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        DisplayUtils.adjustStatusBarPadding(getContext(), mHeaderView);
        setupTitle();

        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                // The back icon removes only this fragment; commitAllowingStateLoss allows the
                // removal after the state has been saved.
                getParentFragmentManager().beginTransaction().remove(ResidueDetailFragment.this).commitAllowingStateLoss();
            }
        });

        // Must be set before loadResidueList, which reads apps from it.
        scanViewModel = new ViewModelProvider(requireActivity()).get(MediaScanViewModel.class);

        // 获取 ViewModel
        selectionViewModel = new ViewModelProvider(requireActivity()).get(SortOptionViewModel.class);
        // The Boolean is ignored; any posted value, true or false, reruns the summary.
        selectionViewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean selectAll) {
                scanViewModel.summarizeApps((selectedCount, totalSize, isAllSelected) -> {
                    // Example: a summary of 2 items and their total bytes enables the button with
                    // the formatted size; 0 items disables it at 0.4 alpha and clears
                    // selectedSize.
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
                    mSelectedCountTv.setText(getString(R.string.dc_residue_selected_count, selectedCount));
                    // Syncs allSelected with the real state, so unchecking one app clears
                    // check-all.
                    updateCheckAll(isAllSelected);
                });
            }
        });

        // Runs after the loading observer exists, so the value it posts produces the first
        // summary.
        loadResidueList();
    }

    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_check_all:
                // After a partial selection, allSelected is false, so the click selects
                // everything.
                selectAll(!allSelected);
                break;
            case R.id.tv_delete:
                confirmDelete();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateCheckAll(boolean isAll) {
        allSelected = isAll;
        mCheckIv.setImageResource(isAll ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    private void confirmDelete() {
        // Checked here and again on confirm, so both showing the dialog and acting on it are
        // rate-limited.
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

                // Category 2 reaches cleanCategory through DeepCleanTypeFragment.runCleaning.
                DeepCleanTypeFragment dlg = DeepCleanTypeFragment.newInstance(2);
                DetailFragmentHolder.getInstance().showDetailFragment(dlg, false);
            }
        });

        // Sent whenever the dialog is shown, confirmed or not.
        UmengEvent.create("click_clean_trash_file").send();
    }

    private void showContent(boolean hasData) {
        mContentLay.setVisibility(hasData ? View.VISIBLE : View.GONE);
        // Exactly one of the two layouts is visible at a time.
        mEmptyLay.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    private void loadResidueList() {
        // Snapshot via getValue; it is null if apps has no value yet, which shows the empty
        // layout.
        List<RubbishApp> apps = scanViewModel.apps.getValue();
        if (apps != null && !apps.isEmpty()) {
            showContent(true);
            showList(apps);
        } else {
            showContent(false);
        }
        // Posted for both outcomes so the button and count label refresh even when the list is
        // empty.
        selectionViewModel.loading.postValue(false);
    }

    /**
     * The apps are marked before loading is posted; postValue delivers later on the main thread,
     * so the summary sees the new state.
     */
    private void selectAll(boolean isAll) {
        updateCheckAll(isAll);

        scanViewModel.setAppsChecked(isAll);
        selectionViewModel.hasData.postValue(isAll);
        selectionViewModel.loading.postValue(isAll);
    }

    private void showList(List<RubbishApp> apps) {
        // Clears the selected flag on the shared RubbishApp objects, so unlike the
        // duplicate-groups screen this list opens with nothing selected.
        for (RubbishApp app : apps) {
            app.setSelected(false);
        }
        mDetailRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DeepCleanResidueAdapter(requireActivity(), apps);
        mDetailRcv.setItemAnimator(null);
        mDetailRcv.setAdapter(adapter);
    }


}
