/*
 * Supplies ViewPager2 with one LargeFileDetailGroupFragment per sort option held by the
 * activity-scoped SortOptionViewModel. The page count and each page's sort option id both come
 * from that view model, so its option order sets the page order.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlevio.cleaner.function.viewmodel.SortOptionViewModel;
import com.lanlevio.cleaner.v.fragment.deepclean.LargeFileDetailGroupFragment;

public class LargeFileAdapter extends FragmentStateAdapter {
    private SortOptionViewModel groupViewModel;

    public LargeFileAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        groupViewModel = new ViewModelProvider(fragmentActivity).get(SortOptionViewModel.class);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page gets only the sort option id for its position.
        return LargeFileDetailGroupFragment.newInstance(groupViewModel.getSortOptionId(position));
    }

    @Override
    public int getItemCount() {
        return groupViewModel.getSortOptionCount();
    }
}
