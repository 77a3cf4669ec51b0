package com.lanlevio.cleaner.v.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.bean.CachedValue;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.AppCacheViewModel;
import com.lanlevio.cleaner.function.widget.WidgetManager;
import com.lanlevio.cleaner.model.CleanItem;
import com.lanlevio.cleaner.model.entry.MainEntryBean;
import com.lanlevio.cleaner.v.a.AppsDeleteActivity;
import com.lanlevio.cleaner.v.a.CctvDetectActivity;
import com.lanlevio.cleaner.v.a.ChatCleanActivity;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lanlevio.cleaner.view.adapter.HomeToolAdapter;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.to.base.ui.widget.adapter.OnItemClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.ui.lockscreen.NetOptimizeActivity;
import io.reactivex.functions.Consumer;

/**
 * The home tab's tool list (HomeToolAdapter): desktop widget, notification cleaner, CCTV check,
 * QQ cleaner, network optimizer and app manager. Each row opens its tool; the rows' texts follow
 * the widget events (260 added, 261 removed), the QQ scan size, the app list of the parent's
 * AppCacheViewModel and the notification listener state. Once its list is set up it posts event
 * 265, on which MainFragment hides its loading cover.
 */
public class MainToolsFragment extends BaseImageFragment {

    private RecyclerView mRecyclerView;
    private HomeToolAdapter adapter;
    /**
     * Set once the CCTV check has been opened from here; later taps go straight to its result.
     */
    private boolean cctvChecked;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tools;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        mRecyclerView = root.findViewById(R.id.rcv);
        // The list sits inside the home tab's scrolling page, so it does not scroll itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setItemAnimator(null);
        adapter = new HomeToolAdapter(getContext(), R.layout.item_main_tool);
        adapter.setOnItemClickListener(new OnItemClickListener<MainEntryBean>() {
            @Override
            public void onItemClick(int position, MainEntryBean bean) {
                onToolClick(bean);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The last of the home tab's parts is in place: MainFragment drops its loading cover.
        EventBus.postMessage(new EventMessage<>(265));

        // MainFragment scans the installed apps into its own AppCacheViewModel.
        if (getParentFragment() != null) {
            new ViewModelProvider(getParentFragment()).get(AppCacheViewModel.class).apps
                    .observe(getViewLifecycleOwner(), new Observer<List<CleanItem>>() {
                        @Override
                        public void onChanged(List<CleanItem> apps) {
                            if (adapter != null && apps != null) {
                                adapter.updateAppCount(apps.size());
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener permission and the notification count may have changed elsewhere.
        if (adapter != null) {
            adapter.refreshNotificationItem();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetChanged(EventMessage msg) {
        if (adapter == null) {
            return;
        }
        if (msg.getCode() == 260) {
            adapter.setMainWidgetDisabled(true);
        } else if (msg.getCode() == 261) {
            adapter.setMainWidgetDisabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQqSizeChanged(CachedValue value) {
        if (adapter != null && "key_main_entry_qq".equals(value.cacheKey)) {
            adapter.updateQqCleanerSize(value.timestamp);
        }
    }

    private void onToolClick(MainEntryBean bean) {
        if (getActivity() == null) {
            return;
        }
        if (bean.titleRes == R.string.main_widget_title) {
            UmengEvent.create("click_main_widget").send();
            if (bean.actionBtnEnabled) {
                WidgetManager.getInstance().requestPinWidget(requireContext(), false);
            }
        } else if (bean.titleRes == R.string.main_notification_title) {
            startActivity(new Intent(getActivity(), NotificationManageActivity.class));
        } else if (bean.titleRes == R.string.main_cctv_title) {
            UmengEvent.create("click_camera_scan").send();
            CctvDetectActivity.start(getActivity(), !cctvChecked);
            cctvChecked = true;
            adapter.markCctvChecked(false);
        } else if (bean.titleRes == R.string.main_qq_cleaner_title) {
            UmengEvent.create("click_main_qq_clean").send();
            openQqClean();
        } else if (bean.titleRes == R.string.main_network_title) {
            UmengEvent.create("click_main_network_improve").send();
            NetOptimizeActivity.start(getActivity());
        } else if (bean.titleRes == R.string.main_app_title) {
            UmengEvent.create("click_main_software_manage").send();
            startActivity(new Intent(getActivity(), AppsDeleteActivity.class));
        }
    }

    /**
     * The QQ cleaner opens only once storage permission is granted.
     */
    private void openQqClean() {
        addDisposable(new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted && getActivity() != null) {
                            ChatCleanActivity.start(getActivity(), 2);
                        }
                    }
                }));
    }
}
