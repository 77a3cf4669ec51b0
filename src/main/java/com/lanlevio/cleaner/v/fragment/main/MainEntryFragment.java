/*
 * Shows a two-column grid of main entries and turns taps, guide events and numeric actions into
 * screen launches. Grid taps and code-269 events pass an entry-type string to handleEntryClick.
 * Code-271 events and calls forwarded from MainFragment pass an int to handleEntryAction. Both
 * paths end in the open* helpers, and some of those start their activity only after storage
 * permission is granted. The grid is built and the scans are started on first resume, and later
 * CachedValue events update the adapter.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.Manifest;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.ShortVideoCleanerViewModel;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.bean.CachedValue;
import com.lanlevio.cleaner.model.chat.QqChatModel;
import com.lanlevio.cleaner.model.chat.WeChatCleanModel;
import com.lanlevio.cleaner.model.entry.MainEntryBean;
import com.lanlevio.cleaner.v.a.ChatCleanActivity;
import com.lanlevio.cleaner.v.a.ShortVideoCleanActivity;
import com.lanlevio.cleaner.view.adapter.MainEntryAdapter;
import com.lanlevio.cleaner.v.widget.GridDividerDecoration;
import com.lib.common.base.BaseImageFragment;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.lib.common.event.EventMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import com.lib.common.event.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.lockscreen.AccelerateResultActivity;
import app.ui.lockscreen.CoolingResultActivity;
import app.ui.lockscreen.NetOptimizeActivity;

public class MainEntryFragment extends BaseImageFragment {

    @BindView(R.id.rcv) RecyclerView mRecyclerView;
    @BindView(R.id.card_view) FrameLayout mCardView;

    /**
     * Null until setupRecyclerView runs on first resume; onMainEntryChanged checks for this.
     */
    MainEntryAdapter adapter;

    private void setupRecyclerView() {
        // Vertical scrolling is turned off, so this RecyclerView never scrolls its own entries.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        adapter = new MainEntryAdapter(getContext(), R.layout.item_main_entry);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getResources().getDimensionPixelSize(R.dimen.main_item_margin)));
        mRecyclerView.setAdapter(adapter);
        // With no item animator, item updates appear without the default RecyclerView animations.
        mRecyclerView.setItemAnimator(null);

        adapter.setOnItemClickListener(new OnItemClickListener<MainEntryBean>() {
            @Override
            public void onItemClick(int position, MainEntryBean bean) {
                handleEntryClick(bean.entryType, false);
            }
        });
    }

    public void openPhoneCool() {
        NetOptimizeActivity.start(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_entry;
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();

        // The adapter is created before the scans start, so CachedValue events handled after this
        // point are not dropped by the null check in onMainEntryChanged.
        setupRecyclerView();
        refreshData();
    }

    public void requestStoragePermission() {
        // The subscription goes to addDisposable, as it does in openChatClean and
        // openShortVideoClean.
        addDisposable(new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The result is not used; the request only prompts for the permission.
                aBoolean.booleanValue();
            }
        }));
    }

    /**
     * Handles only code 271, and the data must be an Integer because the cast unboxes it; any
     * other type or a null value throws.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAction(EventMessage msg) {
        if (msg.getCode() == 271) {
            int action = (int) msg.getData();
            handleEntryAction(action);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view exists, so all three subscribers can run before the
        // grid is set up; only onMainEntryChanged touches the adapter, and it guards against null.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionGuide(EventMessage msg) {
        // Code 269 carries an entry-type string and is handled like a grid tap, except that
        // fromFunctionGuide is true, so the launched screens receive source 15.
        if (msg.getCode() == 269) {
            String entry = (String) msg.getData();
            handleEntryClick(entry, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEntryChanged(CachedValue cached) {
        if (adapter != null) {
            adapter.onCleanResult(cached);
        }
    }

    public void refreshData() {
        // Scans start only if storage permission is already granted; this check never prompts the
        // user.
        if (new RxPermissions(this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new WeChatCleanModel().scan(null);
            new QqChatModel().scan(null);
            // Scoped to the activity, so any other caller that gets ShortVideoCleanerViewModel
            // from the same activity shares this instance; requireActivity throws if the fragment
            // is detached.
            ShortVideoCleanerViewModel videoCleanerViewModel = new ViewModelProvider(requireActivity()).get(ShortVideoCleanerViewModel.class);
            videoCleanerViewModel.loadVideoGroups();
        }
    }

    private void handleEntryClick(String entryType, boolean fromFunctionGuide) {
        // Unknown strings match no case and do nothing, and a null entryType throws
        // NullPointerException at the switch. Each known case sends a click event before opening
        // its screen.
        switch (entryType) {
            case "key_main_entry_speedup":
                UmengEvent.create("click_main_phone_speed").send();
                openSpeedUp(false, fromFunctionGuide);
                break;
            case "key_main_entry_we_chat":
                UmengEvent.create("click_main_wechat_clean").send();
                // Chat clean type 1 here and type 2 in the next case; the type is passed unchanged
                // to ChatCleanActivity.
                openChatClean(1, fromFunctionGuide);
                break;
            case "key_main_entry_qq":
                UmengEvent.create("click_main_qq_clean").send();
                openChatClean(2, fromFunctionGuide);
                break;
            case "key_main_entry_short_video":
                UmengEvent.create("click_main_video_clean").send();
                openShortVideoClean(fromFunctionGuide);
                break;
            case "key_main_entry_cooling":
                UmengEvent.create("click_main_phone_cool").send();
                openCleanPage(false, fromFunctionGuide);
                break;
            case "key_main_entry_deep_clean":
                UmengEvent.create("click_main_deep_clean").send();
                // The deep-clean entry only requests storage permission and opens no screen.
                requestStoragePermission();
                break;
        }
    }

    public void handleEntryAction(int action) {
        // Actions other than 2 to 5 are ignored, and none of these paths sets fromFunctionGuide.
        // For example, action 5 reaches openCleanPage(true, false), which calls
        // CoolingResultActivity.start(activity, true).
        switch (action) {
            case 2:
                openSpeedUp(true, false);
                break;
            case 3:
                openChatClean(1, false);
                break;
            case 4:
                openPhoneCool();
                break;
            case 5:
                openCleanPage(true, false);
                break;
        }
    }

    private void openCleanPage(boolean isClean, boolean fromFunctionGuide){
        if (fromFunctionGuide) {
            CoolingResultActivity.startWithSource(getActivity(), isClean, 15);
        } else {
            CoolingResultActivity.start(getActivity(), isClean);
        }
    }

    private void openSpeedUp(boolean fromAction, boolean fromFunctionGuide) {
        // fromAction is true only for action 2 in handleEntryAction; grid taps and guide events
        // pass false.
        if (fromFunctionGuide) {
            AccelerateResultActivity.startWithSource(getActivity(), fromAction, 15);
        } else {
            AccelerateResultActivity.start(getActivity(), fromAction);
        }
    }

    private void openChatClean(final int type, boolean fromFunctionCard) {
        // Unlike the check in refreshData, this request can prompt the user. The activity starts
        // only on grant, and a denial does nothing.
        addDisposable(new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (fromFunctionCard) {
                                ChatCleanActivity.startWithSource(MainEntryFragment.this.getActivity(), type, 15);
                            } else {
                                ChatCleanActivity.start(MainEntryFragment.this.getActivity(), type);
                            }
                        }
                    }
                }));
    }

    private void openShortVideoClean(boolean fromFuncGuide) {
        addDisposable(new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // The source is 15 from the function guide and 0 otherwise, so a grid
                            // tap calls ShortVideoCleanActivity.start(activity, 0).
                            ShortVideoCleanActivity.start(getActivity(), fromFuncGuide ? 15 : 0);
                        }
                    }
                }));
    }

    /**
     * Leaves outState untouched and does not call the superclass, so this fragment adds nothing to
     * the saved state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }
}
