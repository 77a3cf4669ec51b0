/*
 * Hosts the main screen: a header, a protection-days counter and a loading overlay, with three
 * child fragments added on first resume. initViews sets up the views, registers with the event bus
 * and starts an app-cache scan. A code-265 event hides the loading overlay, and AdSlotMarker
 * events refresh the header's permission icon. forwardEntryAction hands numeric actions to the
 * entries child fragment.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.AppCacheViewModel;
import com.lanlevio.cleaner.function.bean.AdSlotMarker;
import com.lanlevio.cleaner.v.widget.MainHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseImageFragment {

    @BindView(R.id.tool_bar) MainHeaderView mHeaderView;
    @BindView(R.id.tv_protect) TextView mTvProtect;
    @BindView(R.id.fl_loading) FrameLayout mFlLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // Posting defers the child transaction until after the current message, and the
        // transaction is skipped if isFragmentActive() returns false by then.
        mTvProtect.post(new Runnable() {
            @Override
            public void run() {
                if (isFragmentActive()) {
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.fragment_cleaner, new MainCleanerFragment())
                            .add(R.id.fragment_entries, new MainEntryFragment())
                            .add(R.id.fragment_tools, new MainToolsFragment())
                            .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                            .commitAllowingStateLoss();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllPermissionAllow(AdSlotMarker slot) {
        mHeaderView.updatePermissionIcon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentCreated(EventMessage msg) {
        if (msg.getCode() == 265) {
            mFlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        EventBus.register(this);
        StatusBarUtil.final__8(getActivity(), 0, mHeaderView);

        long firstInstallTime = AppUtils.getFirstInstallTime(requireContext());
        long protectPeriod = System.currentTimeMillis() - firstInstallTime;
        // Counts whole days since first install and shows that count plus one. An install 36 hours
        // ago gives 129,600,000 / 86,400,000 = 1, shown as 2, and a fresh install shows 1.
        int days = (int) (protectPeriod / 86400000L);
        mTvProtect.setText(Html.fromHtml(getString(R.string.main_protect_days, days + 1)));

        // Scoped to this fragment, unlike the activity-scoped ViewModel in MainEntryFragment.
        new ViewModelProvider(this).get(AppCacheViewModel.class).scanApps();
    }

    public void forwardEntryAction(int action) {
        MainEntryFragment fragment =
                (MainEntryFragment) getChildFragmentManager().findFragmentById(R.id.fragment_entries);
        if (fragment != null) {
            fragment.handleEntryAction(action);
        }
    }
}
