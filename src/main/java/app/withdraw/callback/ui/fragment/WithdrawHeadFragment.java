/*
 * Base fragment for the withdraw page header. It inflates the header layout, finds its views and
 * exposes onDataLoaded and bindViews as hooks for subclasses. After setup it listens for local
 * refresh and apply-success broadcasts, reloads user info into UserInfoManager and calls
 * onDataLoaded again. Clicks on the withdraw button go to onClick, which here only records a
 * tracking event.
 */
package app.withdraw.callback.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.lifecycle.ActivityStackManager;
import final_.break_.switch_.userinfo.UserInfoManager;
import app.withdraw.constant.ActionName;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

public class WithdrawHeadFragment extends Fragment implements View.OnClickListener {

    /**
     * The view fields stay null until onViewCreated assigns them, so subclass hooks can use them
     * only from that point on.
     */
    protected ImageView bannerView;
    protected TextView amount2View;
    protected TextView amountView;
    protected TextView typeView;
    protected TextView fakeSuccessView;
    protected TextView titleView;
    protected TextView balanceView;
    protected TextView withdrawButton;
    protected ProgressView progressView;
    /**
     * Never assigned in this class; it is protected so subclasses can set and read it.
     */
    protected WithdrawConfigBean headConfig;

    private BroadcastReceiver refreshReceiver;

    /**
     * Both the refresh and apply-success broadcasts trigger a reload. The receiver is registered
     * on the application context, so a rebuilt view unregisters the earlier one and onDestroy
     * must unregister it or it stays alive.
     */
    private void registerRefreshReceiver() {
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // LocalBroadcastManager delivers on the main thread, so the reload request starts
                // there.
                refreshUserInfo();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionName.actionRefreshUserInfo);
        intentFilter.addAction(ActionName.actionApplySuccess);

        LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * On success, onDataLoaded runs even when parsing fails, so subclasses render the cached user
     * info, unless the fragment has left its activity. Errors are ignored and the views keep
     * their old values.
     */
    private void refreshUserInfo() {

        SdkApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onResult(int state, String data) {
                WechatUserInfo wechatUserInfo = WechatUserInfo.fromJson(data);
                if (wechatUserInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(wechatUserInfo);
                }
                if (isAdded()) {
                    onDataLoaded();
                }
            }

            @Override
            public void onError(int state, String msg) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only records the click. A subclass must override onClick for the withdraw button to do
        // anything more.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_head, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only removed here, not in onDestroyView, so it remains registered
        // between those two callbacks.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every lookup finishes before onDataLoaded runs, because the hook reads these fields.
        bannerView = view.findViewById(R.id.iv_banner);
        fakeSuccessView = view.findViewById(R.id.tv_fake_success);
        titleView = view.findViewById(R.id.tv_title);
        balanceView = view.findViewById(R.id.tv_balance);
        typeView = view.findViewById(R.id.tv_type);
        progressView = view.findViewById(R.id.progress_view);
        withdrawButton = view.findViewById(R.id.btn_wd_now);
        // Clicks on the withdraw button are sent to this fragment's onClick.
        withdrawButton.setOnClickListener(this);
        amountView = view.findViewById(R.id.tv_amount);
        amount2View = view.findViewById(R.id.tv_amount2);
        // The first onDataLoaded uses whatever UserInfoManager already holds, before any refresh
        // request has been sent.
        onDataLoaded();
        bindViews();
        // Registration comes last, so a broadcast cannot trigger onDataLoaded before the views are
        // found and bound.
        registerRefreshReceiver();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Hook for subclasses. It runs once when the view is created and again after each successful
     * refresh that arrives while the fragment is added.
     */
    protected void onDataLoaded() {

    }

    /**
     * Runs once for each view creation, after the first onDataLoaded, and is not called again on
     * refresh.
     */
    protected void bindViews() {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
