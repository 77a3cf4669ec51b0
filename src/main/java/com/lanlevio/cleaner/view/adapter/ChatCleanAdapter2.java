/*
 * Supplies ViewPager2 with one page per sort option that GroupSortViewModel holds. Each page is a
 * ChatCleanDetailGroupFragment built from the chat type and chat id given here plus the sort
 * option id at that page's position. The view model comes from the activity scope, so the page
 * count and ids follow the activity's shared instance.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlevio.cleaner.function.viewmodel.GroupSortViewModel;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailGroupFragment;

public class ChatCleanAdapter2 extends FragmentStateAdapter {

    private GroupSortViewModel chatViewModel;

    private int chatType;
    private int chatId;

    public ChatCleanAdapter2(@NonNull FragmentActivity fragmentActivity, int chatType, int chatId) {
        super(fragmentActivity);
        this.chatType = chatType;
        this.chatId = chatId;
        chatViewModel = ViewModelProviders.of(fragmentActivity).get(GroupSortViewModel.class);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position is turned into a sort option id here, so the view model's option order
        // decides which tab shows which group.
        return ChatCleanDetailGroupFragment.newInstance(chatType, chatId, chatViewModel.getSortOptionId(position));
    }

    @Override
    public int getItemCount() {
        return chatViewModel.getSortOptionCount();
    }
}
