/*
 * Shows the scanned APK groups from MediaScanViewModel as a grouped list, lets the user select
 * files or all of them, and after a confirm dialog opens DeepCleanTypeFragment for category 1. The
 * loading LiveData on SortOptionViewModel works as a refresh signal. Any value set on it makes the
 * observer ask summarizeCategory(1, ...) for count, size and the all-checked flag, which drive the
 * delete button, the selected count and the check-all icon. updateListState fills the list once,
 * then posts false to trigger the first summary. selectAll sets the value again after changing the
 * selection.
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
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.view.adapter.ApkGroupAdapter;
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

public class ApkFileDetailFragment extends BaseImageFragment {
  @BindView(R.id.tool_bar) CommonHeaderView mHeaderView;
  @BindView(R.id.lay_content) ViewGroup mContentLay;
  @BindView(R.id.rcv_detail) RecyclerView mDetailRcv;
  @BindView(R.id.lay_empty) ViewGroup mEmptyLay;
  @BindView(R.id.tv_selected_count) TextView mSelectedCountTv;
  @BindView(R.id.tv_delete) TextView mDeleteTv;
  @BindView(R.id.iv_check_all) ImageView mCheckIv;

  private ApkGroupAdapter adapter;
  private SortOptionViewModel detailViewModel;
  private MediaScanViewModel scanViewModel;
  /**
   * Formatted size of the current selection, or null when nothing is selected. confirmDelete uses
   * it both as the dialog button text and as the test that something is selected.
   */
  private String sizeText;
  /**
   * Mirrors the check-all icon; onClick inverts it to decide between selecting and clearing all.
   */
  private boolean allSelected;

  public static ApkFileDetailFragment newInstance() {
    return new ApkFileDetailFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_apk_detail;
  }

  @Override
  protected void initViews(View contentView) {
    super.initViews(contentView);
    DisplayUtils.adjustForStatusBar(getContext(), mHeaderView);
    initHeaderTitle();
    mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
      @Override
      public void onLeftIconClick(View view) {
        // commitAllowingStateLoss lets this removal go through even after the activity has saved
        // its state.
        getParentFragmentManager().beginTransaction()
            .remove(ApkFileDetailFragment.this)
            .commitAllowingStateLoss();
      }
    });
    scanViewModel = new ViewModelProvider(requireActivity()).get(MediaScanViewModel.class);
    detailViewModel = new ViewModelProvider(requireActivity()).get(SortOptionViewModel.class);
    detailViewModel.loading.observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean value) {
        // The posted value is ignored and the summary is recomputed from the scan data. For
        // example, 0 selected files sets sizeText to null and disables the button at 0.4 alpha,
        // which also makes confirmDelete return early.
        scanViewModel.summarizeCategory(1, (count, size, checked) -> {
          if (count > 0) {
            sizeText = FileUtils.formatFileSize(size);
            mDeleteTv.setText(getString(R.string.cleaner_delete_size, sizeText));
            mDeleteTv.setEnabled(true);
            mDeleteTv.setAlpha(1f);
          } else {
            sizeText = null;
            mDeleteTv.setText(R.string.cleaner_delete);
            mDeleteTv.setEnabled(false);
            mDeleteTv.setAlpha(0.4f);
          }
          mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
          setCheckAllState(checked);
        });
      }
    });
    updateListState();
  }

  private void initHeaderTitle() {
    mHeaderView.setTitle(getString(R.string.dc_apk_detail_title));
  }

  private void updateListState() {
    // A null list and an empty list both show the empty layout, and the loading post below still
    // runs, so the footer is reset either way.
    List<ChatGroup> groups = scanViewModel.apkGroups.getValue();
    if (groups == null || groups.isEmpty()) {
      setContentVisible(false);
    } else {
      setContentVisible(true);
      showApkList(groups);
    }
    detailViewModel.loading.postValue(false);
  }

  private void showApkList(List<ChatGroup> groups) {
    // Every group is collapsed and every item unselected before display, so the list opens with no
    // selection; groups with null items are skipped.
    for (ChatGroup group : groups) {
      group.setExpanded(false);
      List<CleanFile> items = group.getItems();
      if (items == null) {
        continue;
      }
      for (CleanFile item : items) {
        item.setSelected(false);
      }
    }
    adapter = new ApkGroupAdapter(getActivity(), groups);
    GroupedGridLayoutManager layoutManager =
        new GroupedGridLayoutManager(getActivity(), 1, adapter);
    mDetailRcv.setLayoutManager(layoutManager);
    mDetailRcv.setItemAnimator(null);
    mDetailRcv.setAdapter(adapter);
  }

  private void setCheckAllState(boolean isCheckedAll) {
    allSelected = isCheckedAll;
    mCheckIv.setImageResource(isCheckedAll ? R.drawable.ic_fast_items_select
        : R.drawable.ic_fast_items_unselect);
  }

  /**
   * setCategoryChecked must run before loading is set, because setValue notifies the observer at
   * once and the observer summarizes from the scan model's checked state.
   */
  private void selectAll(boolean select) {
    setCheckAllState(select);
    scanViewModel.setCategoryChecked(1, select);
    detailViewModel.loading.setValue(select);
    if (adapter != null) {
      adapter.selectAll(select);
    }
  }

  @OnClick({R.id.tv_delete, R.id.lay_check_all})
  @SensorsDataInstrumented
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_delete:
        confirmDelete();
        break;
      case R.id.lay_check_all:
        // Uses the stored state, so a tap selects all unless everything is already selected.
        selectAll(!allSelected);
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private void confirmDelete() {
    ThrottleGate throttleGate = ThrottleGate.getInstance();
    // The same gate is consulted again before acting on the dialog's positive button.
    if (!throttleGate.isAllowed()) {
      return;
    }
    // An empty sizeText means nothing is selected, so no dialog is shown.
    if (TextUtils.isEmpty(sizeText)) {
      return;
    }
    AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder().setTitle(
        getString(R.string.cleaner_delete_confirm_title))
        .setMessage(getString(R.string.cleaner_delete_confirm_tips))
        .setPositiveText(getString(R.string.cleaner_delete_size, sizeText));
    AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder,
        new AlertDialogFragment.Callback2() {
          @Override public void onPositive() {
            super.onPositive();
            if (!ThrottleGate.getInstance().isAllowed()) {
              return;
            }
            // Confirming does not delete anything here; it opens DeepCleanTypeFragment for
            // category 1.
            DetailFragmentHolder.getInstance()
                .showDetailFragment(DeepCleanTypeFragment.newInstance(1), false);
          }
        });
    // Sent once the dialog is shown, whether or not the user confirms.
    UmengEvent.create("click_clean_useless_apk").send();
  }

  private void setContentVisible(boolean isContentVisible) {
    mContentLay.setVisibility(isContentVisible ? View.VISIBLE : View.GONE);
    mEmptyLay.setVisibility(isContentVisible ? View.GONE : View.VISIBLE);
  }
}
