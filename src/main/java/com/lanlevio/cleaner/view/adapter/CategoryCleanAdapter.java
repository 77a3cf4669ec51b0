/*
 * Lists the clean files of one category, identified by the group id given to the constructor,
 * inside an activity that shares two activity-scoped view models. Results from both view models
 * carry a code and are ignored unless the code equals this category's id. A GroupSortViewModel
 * result redraws the list, and a ChatCleanerViewModel result removes the selected files through
 * the base class. Select-all changes reported by the base class are passed on through
 * GroupSortViewModel.finishedLive.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.viewmodel.GroupSortViewModel;
import com.lanlevio.cleaner.model.chat.CleanFile;

import java.util.List;

public class CategoryCleanAdapter extends AbstractFileAdapter {
    private GroupSortViewModel mediaViewModel;
    private ChatCleanerViewModel cleanViewModel;
    private int categoryId;

    public CategoryCleanAdapter(FragmentActivity activity, int groupId, List<CleanFile> list) {
        super(activity, list);
        categoryId = groupId;

        cleanViewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);

        mediaViewModel = ViewModelProviders.of(activity).get(GroupSortViewModel.class);
        // The observer is tied to the activity's lifecycle, so it stops when the activity is
        // destroyed; other adapters on the same activity receive the same results and skip those
        // for other codes.
        mediaViewModel.resultLive.observe(activity, codedValue -> {
            if (categoryId == codedValue.getCode()) {
                notifyDataSetChanged();
            }
        });

        cleanViewModel.resultLive.observe(activity, codedValue -> {
            if (categoryId == codedValue.getCode()) {
                removeSelected();
            }
        });
    }

    @Override
    public void onSelectionChanged(boolean selectAllState) {
        // postValue may be called from any thread and delivers on the main thread; if several
        // values are posted before delivery, observers see only the latest.
        mediaViewModel.finishedLive.postValue(selectAllState);
    }
}
