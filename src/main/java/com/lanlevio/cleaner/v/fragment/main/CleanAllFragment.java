package com.lanlevio.cleaner.v.fragment.main;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.viewmodel.ScanViewModel;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;

import java.util.List;

/**
 * Cleans the junk found by the home tab's scan (the activity's ScanViewModel), then opens the
 * result page. With global true every app of every category is cleaned (the one-key button);
 * otherwise only the apps selected in the junk detail list.
 */
public class CleanAllFragment extends CommonCleanFragment {

    private static final String ARG_GLOBAL = "args_global";

    private ScanViewModel viewModel;
    private long cleanedSize;
    /**
     * True while the observers are being added: LiveData hands a new observer its last value (the
     * scan's), which is not a clean result.
     */
    private boolean skipCurrentValue;

    public static CleanAllFragment newInstance(boolean global) {
        CleanAllFragment fragment = new CleanAllFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_GLOBAL, global);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AdScene getLoadAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    @Override
    public void runCleaning() {
        boolean global = getArguments() != null && getArguments().getBoolean(ARG_GLOBAL, false);
        viewModel = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);

        skipCurrentValue = true;
        // Each app is posted as it is removed from the list.
        viewModel.currentGroup.observe(this, new Observer<RubbishApp>() {
            @Override
            public void onChanged(RubbishApp app) {
                if (!skipCurrentValue && app != null) {
                    setRubbishInfo(app.getName(), viewModel.cleanedBytes);
                }
            }
        });
        // The list is posted again once the clean is done.
        viewModel.scanResults.observe(this, new Observer<List<RubbishCategory>>() {
            @Override
            public void onChanged(List<RubbishCategory> categories) {
                if (!skipCurrentValue) {
                    cleanedSize = viewModel.cleanedBytes;
                    startRubbishCountdown(cleanedSize);
                }
            }
        });
        skipCurrentValue = false;

        viewModel.cleanSelected(global);
    }

    @Override
    public void openResultPage() {
        CommonCleanResultActivity.start(getActivity(), cleanedSize, AdScene.NATIVE_INTERNAL.getAdSceneDesc(),
                CommonCleanResultFragment.RESULT_FROM_RUBBISH);
        DetailFragmentHolder.getInstance().removeDetailFragment();
    }

    @Override
    public AdScene getEventAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    @Override
    public String getFunctionName() {
        return "key_entry_main_clean";
    }
}
