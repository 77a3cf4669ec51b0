/*
 * Runs a sub-type chat clean inside the shared clean-progress screen. It reads the sub-type from
 * the arguments and the media type from the activity-scoped GroupSortViewModel, then calls
 * deleteFiles on ChatCleanerViewModel. Each file result updates the shown path and running size,
 * while the final result value starts the countdown and is kept for the result page. After opening
 * that page, the fragment removes itself if it is still attached. The scene and function-name
 * getters read infoViewModel, which only runCleaning assigns.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.viewmodel.GroupSortViewModel;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.model.chat.CodedValue;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanFragment;

public class ChatSubTypeCleanFragment extends CommonCleanFragment {

  private static final String SUB_TYPE_KEY = "SUB_TYPE";

  private ChatCleanerViewModel chatViewModel;
  private GroupSortViewModel infoViewModel;
  /**
   * Value of the last resultLive update, sent to the result page.
   */
  private long cleanedSize2;

  public static ChatSubTypeCleanFragment newInstance(int subType) {
    ChatSubTypeCleanFragment fragment = new ChatSubTypeCleanFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    args.putInt(SUB_TYPE_KEY, subType);
    return fragment;
  }

  @Override
  public AdScene getLoadAdScene() {
    return infoViewModel.getInteractionScene();
  }

  @Override
  public void runCleaning() {
    int subType = getArguments().getInt(SUB_TYPE_KEY);
    chatViewModel = new ViewModelProvider(requireActivity()).get(ChatCleanerViewModel.class);
    infoViewModel = new ViewModelProvider(requireActivity()).get(GroupSortViewModel.class);
    // resultLive carries a CodedValue, and its wrapped value is taken as the cleaned total.
    chatViewModel.resultLive.observe(this, (Observer<CodedValue<Long>>) value -> {
      cleanedSize2 = value.getValue();
      startRubbishCountdown(cleanedSize2);
    });
    chatViewModel.detailLive.observe(this, new Observer<CleanFile>() {
      @Override
      public void onChanged(CleanFile cleanFile) {
        setRubbishInfo(cleanFile.getPath(), chatViewModel.getCleanedSize());
      }
    });
    chatViewModel.deleteFiles(infoViewModel.getMediaType(), subType);
  }

  @Override
  public void openResultPage() {
    // Clean type 1 gives sub-status 7; any other value keeps 8.
    int sub_status = 8;
    if (infoViewModel.getCleanType() == 1) {
      sub_status = 7;
    }
    CommonCleanResultActivity.start(getActivity(), cleanedSize2,
        infoViewModel.getNativeScene().getAdSceneDesc(),sub_status);
    // The isAdded check guards the removal, because the transaction needs this fragment attached.
    // commitAllowingStateLoss lets the removal run even after the activity has saved its state.
    if (isAdded()) {
      requireActivity().getSupportFragmentManager()
          .beginTransaction()
          .remove(this)
          .commitAllowingStateLoss();
    }
    chatViewModel.errorLive.postValue(null);
  }

  @Override
  public AdScene getEventAdScene() {
    return infoViewModel.getNativeScene();
  }

  @Override
  public String getFunctionName() {
    return infoViewModel.getCleanType() == 1 ? "key_main_entry_we_chat" : "key_main_entry_qq";
  }
}
