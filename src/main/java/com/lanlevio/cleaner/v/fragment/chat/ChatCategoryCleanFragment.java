/*
 * Runs a category-based chat clean inside the shared clean-progress screen. runCleaning reads the
 * category type list from the arguments, binds the activity-scoped ChatCleanerViewModel, observes
 * its cleaned-size and per-file LiveData, then calls cleanTypes. Each file update passes its path
 * and the running total to setRubbishInfo. The size update starts the countdown and is kept for
 * the result page. The ad-scene and function-name getters read chatViewModel, so they need
 * runCleaning to have run first.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

import java.util.ArrayList;

public class ChatCategoryCleanFragment extends CommonCleanFragment {
  private static final String CATEGORY_TYPES_KEY = "CATEGORY_TYPES";

  private ChatCleanerViewModel chatViewModel;
  /**
   * Last value from cleanedSizeLive, passed to the result page; stays 0 if no value arrived before
   * openResultPage.
   */
  private long cleanedSize3;

  @Override
  public AdScene getLoadAdScene() {
    return chatViewModel.getInteractionScene();
  }

  @Override
  public void runCleaning() {
    ArrayList<Integer> types = getArguments().getIntegerArrayList(CATEGORY_TYPES_KEY);
    // Scoped to the activity, so this fragment shares one instance with other fragments of the
    // same activity.
    chatViewModel = new ViewModelProvider(requireActivity()).get(ChatCleanerViewModel.class);
    chatViewModel.cleanedSizeLive.observe(this, new Observer<Long>() {
      @Override
      public void onChanged(Long value) {
        cleanedSize3 = value;
        startRubbishCountdown(value);
      }
    });
    chatViewModel.itemLive.observe(this, new Observer<CleanFile>() {
      @Override
      public void onChanged(CleanFile value) {
        setRubbishInfo(value.getPath(), chatViewModel.getCleanedSize());
      }
    });
    chatViewModel.cleanTypes(types);
  }

  @Override
  public void openResultPage() {
    // Clean type 1 gives sub-status 7; any other type keeps 8.
    int sub_status = 8;
    if (chatViewModel.getCleanType() == 1) {
      sub_status = 7;
    }
    CommonCleanResultActivity.start(getActivity(), cleanedSize3,
        chatViewModel.getNativeScene().getAdSceneDesc(),sub_status);
    chatViewModel.loadingLive.postValue(null);
  }

  @Override
  public AdScene getEventAdScene() {
    return chatViewModel.getNativeScene();
  }

  @Override
  public String getFunctionName() {
    return chatViewModel.getCleanType() == 1 ? "key_main_entry_we_chat" : "key_main_entry_qq";
  }

  public static ChatCategoryCleanFragment newInstance(ArrayList<Integer> types) {
    ChatCategoryCleanFragment fragment = new ChatCategoryCleanFragment();
    Bundle args = new Bundle();
    args.putIntegerArrayList(CATEGORY_TYPES_KEY, types);
    fragment.setArguments(args);
    return fragment;
  }
}
