/*
 * Supplies a ViewPager2 with one ChatCleanDetailItemFragment per tab label, each built from the
 * page type and that tab's code.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlevio.cleaner.function.viewmodel.GroupSortViewModel;
import com.lanlevio.cleaner.model.chat.Label;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailItemFragment;

import java.util.List;

public class CleanDetailPagerAdapter extends FragmentStateAdapter {

    private int type;
    private List<Label> tabs;
    private GroupSortViewModel cleanViewModel;

    public CleanDetailPagerAdapter(@NonNull FragmentActivity fragmentActivity, int type, List<Label> tabs) {
        super(fragmentActivity);
        // Fetches the activity-scoped GroupSortViewModel, the same instance the per-tab adapters
        // use.
        cleanViewModel = ViewModelProviders.of(fragmentActivity).get(GroupSortViewModel.class);
        this.type = type;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter creates pages lazily and may recreate them, so each fragment is
        // built from the type and tab code alone.
        int tab = tabs.get(position).getCode();
        return ChatCleanDetailItemFragment.newInstance(type, tab);
    }

    @Override
    public int getItemCount() {
        // The page count follows the tabs list; changing that list without notifying the adapter
        // leaves ViewPager2 out of step.
        return tabs.size();
    }
}
