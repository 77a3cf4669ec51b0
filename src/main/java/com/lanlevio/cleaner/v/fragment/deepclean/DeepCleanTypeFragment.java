/*
 * Runs one clean pass for a numeric category through the activity-scoped MediaScanViewModel, then
 * opens the shared result screen. runCleaning reads the category from the arguments Bundle,
 * subscribes to cleanedSize and deletedPath, and only then calls cleanCategory. Each cleanedSize
 * value is kept in savedSize, and openResultPage later hands it to the result activity. viewModel
 * is assigned only inside runCleaning, so openResultPage depends on runCleaning having run first.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentHolder;

public class DeepCleanTypeFragment extends CommonCleanFragment {

    /**
     * Bundle key written by newInstance and read back in runCleaning; both sides must use the same
     * constant.
     */
    private static final String ARG_TYPE_KEY = "args_type";

    private MediaScanViewModel viewModel;

    /**
     * Latest value from cleanedSize; stays 0 if the result page opens before any size is emitted.
     */
    private long savedSize;
    @Override
    public AdScene getLoadAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    @Override
    public void openResultPage() {
        // savedSize is whatever cleanedSize last delivered, so the result screen shows the final
        // reported total.
        CommonCleanResultActivity.start(getActivity(), savedSize, AdScene.NATIVE_INTERNAL.getAdSceneDesc(), 10);
        DetailFragmentHolder.getInstance().removeDetailFragment();
        // Posting null notifies the refreshSignal observers; postValue is delivered on the main
        // thread, so it may be called from any thread.
        viewModel.refreshSignal.postValue(null);
    }

    @Override
    public AdScene getEventAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    @Override
    public void runCleaning() {
        // Without arguments the category falls back to 0 instead of failing.
        int type = getArguments() != null ? getArguments().getInt(ARG_TYPE_KEY) : 0;
        // Activity scope gives this fragment the same ViewModel instance as the detail screens
        // that open it, so it sees the selection they made.
        viewModel = new ViewModelProvider(requireActivity()).get(MediaScanViewModel.class);

        // Registered with this fragment as the lifecycle owner, so updates stop once it is
        // destroyed.
        viewModel.cleanedSize.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long savedSize) {
                DeepCleanTypeFragment.this.savedSize = savedSize;
                startRubbishCountdown(savedSize);
            }
        });

        viewModel.deletedPath.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                // Each deleted path is shown together with the running byte total from
                // getCleanedBytes, not a per-file size.
                setRubbishInfo(path, viewModel.getCleanedBytes());
            }
        });

        // Started only after both observers exist.
        viewModel.cleanCategory(type);
    }
    /**
     * 创建 Fragment 实例的工厂方法
     * @param type
     * @return DeepCleanTypeFragment 实例
     */
    public static DeepCleanTypeFragment newInstance(int type) {
        DeepCleanTypeFragment fragment = new DeepCleanTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFunctionName() {
        return "key_main_entry_deep_clean";
    }
}
