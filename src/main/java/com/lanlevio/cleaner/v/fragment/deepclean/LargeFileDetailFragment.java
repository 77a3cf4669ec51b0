/*
 * Shows category 0 of the shared MediaScanViewModel as tabbed pages, with a bottom bar for
 * selecting everything and deleting. The largeFiles list only switches between the content and
 * empty layouts; the pages come from LargeFileAdapter and are titled by SortOptionViewModel.
 * SortOptionViewModel.loading serves as a refresh signal: each emission re-summarises category 0
 * and updates the selected count, the delete button and the select-all icon. Deleting asks for
 * confirmation and then opens DeepCleanTypeFragment for category 0.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.view.adapter.LargeFileAdapter;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentHolder;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.utils.DisplayUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ThrottleGate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LargeFileDetailFragment extends BaseImageFragment {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.lay_content)
    ViewGroup mContentLay;
    @BindView(R.id.lay_empty)
    ViewGroup mEmptyLay;
    @BindView(R.id.tab_head)
    TabLayout mHeadTab;
    @BindView(R.id.vp2_content)
    ViewPager2 mContentVp2;
    @BindView(R.id.tv_selected_count)
    TextView mSelectedCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.iv_check_all)
    ImageView mCheckIv;
    /**
     * Mirrors the select-all icon. It is written only through updateCheckIcon, so the field and
     * the icon stay in step.
     */
    private boolean allSelected;
    private MediaScanViewModel deepCleanViewModel;
    private SortOptionViewModel selectionViewModel;
    /**
     * Holds the formatted size of the current selection, or null when nothing is selected.
     * confirmDelete treats an empty value as nothing to delete.
     */
    private String sizeText;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_large_file_detail;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        DisplayUtils.applyStatusBarPadding(getContext(), mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                // commitAllowingStateLoss lets the back icon close the screen even after the
                // activity state has been saved; the removal may then be lost if that state is
                // restored.
                getParentFragmentManager()
                        .beginTransaction()
                        .remove(LargeFileDetailFragment.this)
                        .commitAllowingStateLoss();
            }
        });
        // The ViewModel is scoped to the activity, so it is the same instance other fragments of
        // that activity obtain.
        deepCleanViewModel = new ViewModelProvider(requireActivity()).get(MediaScanViewModel.class);
        deepCleanViewModel.largeFiles.observe(this, files -> {
            if (files == null || files.isEmpty()) {
                mContentLay.setVisibility(View.GONE);
                mEmptyLay.setVisibility(View.VISIBLE);
            } else {
                mContentLay.setVisibility(View.VISIBLE);
                mEmptyLay.setVisibility(View.GONE);
            }
        });

        selectionViewModel = new ViewModelProvider(requireActivity()).get(SortOptionViewModel.class);
        // The posted Boolean is not read. Any emission, true or false, triggers a fresh summary of
        // category 0.
        selectionViewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refresh) {
                // The callback's allSelected parameter shadows the field; passing it to
                // updateCheckIcon is what writes the field back.
                deepCleanViewModel.summarizeCategory(0,
                        (count, selectedSize, allSelected) -> {

                            // Example: with 150 MB and 50 MB files selected, count is 2 and the
                            // button shows the delete label with a formatted 200 MB and is
                            // enabled. With count 0, sizeText is cleared and the button is
                            // disabled and dimmed to 40 percent.
                            if(count > 0){
                                sizeText = FileUtils.formatFileSize(selectedSize);
                                mDeleteTv.setText(getString(R.string.cleaner_delete_size, sizeText));
                                mDeleteTv.setEnabled(true);
                                mDeleteTv.setAlpha(1.0f);
                            }else{
                                sizeText = null;
                                mDeleteTv.setText(R.string.cleaner_delete);
                                mDeleteTv.setEnabled(false);
                                mDeleteTv.setAlpha(0.4f);
                            }
                            mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
                            updateCheckIcon(allSelected);
                        });
            }
        });
        // This must follow the loading observer, because setupPager posts the first value that
        // produces the initial count and button state.
        setupPager();
    }

    private void setupPager(){
        // postValue delivers later on the main thread, and the observer above turns it into the
        // first summary.
        selectionViewModel.loading.postValue(false);
        LargeFileAdapter filesAdapter = new LargeFileAdapter(requireActivity());
        mContentVp2.setAdapter(filesAdapter);
        // Tab titles are looked up by page position, so SortOptionViewModel needs a name for every
        // position the adapter creates.
        TabLayoutMediator mediator = new TabLayoutMediator(mHeadTab, mContentVp2,
                (tab, position) -> tab.setText(selectionViewModel.getSortOptionName(position)));
        mediator.attach();
    }


    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.lay_check_all:
                setAllSelected(!allSelected);
                break;

            case R.id.tv_delete:
                confirmDelete();
                break;

        }
        // Click tracking runs after either branch, including for ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The icon updates at once. Posting loading then re-summarises, and the summary callback may
     * overwrite allSelected with the value computed from the actual selection.
     */
    private void setAllSelected(boolean selected) {
        updateCheckIcon(selected);
        deepCleanViewModel.setCategoryChecked(0, selected);

        selectionViewModel.hasData.postValue(selected);
        selectionViewModel.loading.postValue(selected);
    }

    private void updateCheckIcon(boolean selected) {
        allSelected =  selected;
        mCheckIv.setImageResource(selected ?
                R.drawable.ic_deepclean_selectall : R.drawable.ic_deepclean_unselectall);
    }

    private void confirmDelete() {

        // ThrottleGate is checked here when the dialog opens and again on the positive button, so
        // rapid taps are filtered at both points.
        if (!ThrottleGate.getInstance().isAllowed())
            return;

        // With no selection sizeText is null, so no dialog opens and no event is sent.
        if(TextUtils.isEmpty(sizeText)) return;

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(getString(R.string.cleaner_delete_size, sizeText));
        AlertDialogFragment.showWithBuilder(getChildFragmentManager(), builder, new AlertDialogFragment.Callback2(){
            @Override
            public void onPositive() {
                super.onPositive();

                if (!ThrottleGate.getInstance().isAllowed())
                    return;

                // Confirming opens DeepCleanTypeFragment for category 0; this class itself touches
                // no files.
                DetailFragmentHolder.getInstance().showDetailFragment(
                        DeepCleanTypeFragment.newInstance(0), false);
            }
        });

        // The event is sent when the dialog is shown, not when the user confirms, so it counts
        // attempts that passed both guards.
        UmengEvent.create("click_clean_huge_file").send();
    }


}
