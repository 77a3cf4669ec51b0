/*
 * Ties AbstractFileAdapter to the activity-scoped view models. It redraws whenever
 * SortOptionViewModel.hasData emits, drops cleanable items whenever MediaScanViewModel.cleanedSize
 * emits, and reports each selection toggle by posting to SortOptionViewModel.loading.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.model.chat.CleanFile;

import java.util.List;

public class DefaultFileAdapter extends AbstractFileAdapter {


    private SortOptionViewModel viewModel;
    private MediaScanViewModel cacheViewModel;

    public DefaultFileAdapter(FragmentActivity activity, List<CleanFile> data) {
        super(activity, data);
        viewModel = ViewModelProviders.of(activity).get(SortOptionViewModel.class);
        cacheViewModel = ViewModelProviders.of(activity).get(MediaScanViewModel.class);

        // Emitted values are ignored and any emission redraws; observing with the activity stops
        // delivery once it is destroyed.
        viewModel.hasData.observe(activity, hasData -> {
            notifyDataSetChanged();
        });
        cacheViewModel.cleanedSize.observe(activity, cleanedSize -> {
            removeSelected();
        });

    }

    @Override
    public void onSelectionChanged(boolean isChecked) {
        viewModel.loading.postValue(isChecked);
    }
}
