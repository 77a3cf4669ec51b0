/*
 * Lists installed apps from an activity-scoped view model. The cooling button slides each visible
 * row off to the left on a staggered delay, then empties the list and posts a count of 0. With the
 * auto-cooling argument set, each list update posts a pulse that, after a 2 s delay, shrinks the
 * button and calls onClick itself. A tag on the button limits the cooling run to a single time.
 */
package com.lanlevio.cleaner.v.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.function.viewmodel.InstalledAppsViewModel;
import com.lanlevio.cleaner.model.AppInfo;
import com.lanlevio.cleaner.view.adapter.AppListAdapter;
import com.lib.common.base.BaseImageFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CoolingScanResultFragment extends BaseImageFragment {

    public static final String ARG_AUTO_COOLING = "args_auto_cooling";
    /**
     * Row k starts k × 50 ms after the first. With six rows the last one starts at 250 ms and ends
     * at 500 ms.
     */
    private static final long ITEM_STAGGER_DELAY = 50;
    private static final long ITEM_ANIM_DURATION = 250;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_cooling)
    TextView mBtnCooling;
    private InstalledAppsViewModel viewModel;
    private AppListAdapter adapter;
    /**
     * When the view model emits, this list is replaced by the observed list.
     */
    private List<AppInfo> apps = new ArrayList<>();
    // Pulses the cooling button, then triggers it automatically
    private Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            // A new AnimatorSet is built on every run and kept in pulseAnimator, so onDestroy can
            // cancel the one that is running.
            pulseAnimator = new AnimatorSet();
            // Both axes scale from 1.0 down to 0.7 and back, which gives the button a pulse.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mBtnCooling, "scaleX",
                    new float[]{1.0f, 0.7f, 1.0f});
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mBtnCooling, "scaleY",
                    new float[]{1.0f, 0.7f, 1.0f});
            pulseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The bound button may already be null by the time the pulse ends.
                    if (mBtnCooling != null) {
                        onClick(mBtnCooling);
                    }
                }
            });
            pulseAnimator.playTogether(scaleXAnim, scaleYAnim);
            // The 2000 ms delay plus the 400 ms pulse means the automatic click fires about 2.4 s
            // after each run.
            pulseAnimator.setStartDelay(2000);
            pulseAnimator.setDuration(400);
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseAnimator.start();
        }
    };
    private AnimatorSet pulseAnimator;
    private boolean autoCooling;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cooling_scan_result;
    }

    @OnClick(R.id.btn_cooling)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tag marks a click that has already been handled. Any later tap, or the automatic
        // click, is only tracked and does nothing else.
        if (view.getTag() != null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        view.setTag(1);
        long delay = 0;
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> objectAnimatorList = new ArrayList<>();
        // getChildAt returns only attached rows, so null entries are skipped. Only visible rows
        // animate, and the delay grows only for rows that do.
        for (int i = 0; i <= apps.size(); i++) {
            View targetView = layoutManager.getChildAt(i);
            if (targetView != null) {
                // Each row moves from 0 to minus the layout's width, which takes it fully off the
                // left edge.
                ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X, 0, -layoutManager.getWidth());
                animator.setDuration(ITEM_ANIM_DURATION);
                animator.setStartDelay(delay);
                delay += ITEM_STAGGER_DELAY;
                objectAnimatorList.add(animator);
            }
        }
        animatorSet.playTogether(objectAnimatorList);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                apps.clear();
                adapter.notifyDataSetChanged();
                viewModel.appCount.postValue(0);
            }
        });
        animatorSet.start();
        // The guide click is recorded only when the activity's intent passes
        // SplashSource.isSource15.
        if (SplashSource.isSource15(getActivity().getIntent())) {
            FuncGuideHelper.clickFunctionDetail("key_main_entry_cooling");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Removes any pulse still queued on the button and cancels the running pulse animation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBtnCooling != null) {
            mBtnCooling.removeCallbacks(pulseRunnable);
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        autoCooling = getArguments().getBoolean(ARG_AUTO_COOLING, false);
        // The view model is scoped to the activity, so other fragments of the same activity share
        // it.
        viewModel = ViewModelProviders.of(requireActivity()).get(InstalledAppsViewModel.class);
        // Each emission replaces the list and, when auto-cooling is on, posts the pulse again.
        viewModel.installedApps.observe(this, appInfos -> {
            this.apps = appInfos;
            adapter.setData(appInfos);
            if (autoCooling) {
                mBtnCooling.post(pulseRunnable);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty list and receives later data through setData.
        adapter = new AppListAdapter(getContext(), R.layout.item_installed_app, apps, false);
        mRecyclerView.setAdapter(adapter);
    }
}
