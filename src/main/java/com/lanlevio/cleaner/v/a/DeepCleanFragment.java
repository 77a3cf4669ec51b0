/*
 * Shows a storage-usage screen: a header with free space, percent used and a background tier
 * picked from the used ratio, a wave view filled to that ratio, a non-scrolling list fed by a
 * shared scan view model, and a native ad slot. List setup waits for the first resume and a
 * granted write-storage permission, and a refusal sends the host back to its home tab. LiveData
 * from the view model update list rows, open one detail screen per scan type, and on a refresh
 * signal remove the child clean-detail fragment and redraw the storage numbers. Ad loads are gated
 * by pendingLoad, adLoading and the resumed state, and the ad presenter follows the fragment's
 * pause, resume and destroy.
 */
package com.lanlevio.cleaner.v.a;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.clean.StorageUtils;
import com.lanlevio.cleaner.function.bean.AdSlotMarker;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.MediaScanViewModel;
import com.lanlevio.cleaner.view.adapter.DeepCleanAdapter;
import com.lanlevio.cleaner.v.fragment.deepclean.ApkFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.DeepFuncView;
import com.lanlevio.cleaner.v.fragment.deepclean.LargeFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.RepeatFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.ResidueDetailFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentHolder;
import com.lanlevio.cleaner.v.widget.MainHeaderView;
import com.gelitenight.waveview.library.WaveView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeepCleanFragment extends BaseImageFragment {

    @BindView(R.id.tool_bar)
    MainHeaderView mMainHeaderView;

    @BindView(R.id.v_top_bg)
    View mTopBgView;

    @BindView(R.id.tv_mem_desc)
    TextView mTvMemDesc;

    @BindView(R.id.tv_mem_available)
    TextView mTvMemAvailable;

    @BindView(R.id.tv_mem_percent)
    TextView mTvMemPercent;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.wave_view)
    WaveView mWaveView;

    @BindView(R.id.deep_func_view)
    DeepFuncView mDeepFuncView;

    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;

    private DeepCleanAdapter adapter;
    private MediaScanViewModel viewModel;
    /**
     * Set once setupContent has built the adapter, so a second call neither replaces the adapter
     * nor registers the LiveData observers again.
     */
    private boolean adapterReady;
    /**
     * The presenter currently on screen; it gets the fragment's pause, resume and destroy calls,
     * and is destroyed when a different presenter replaces it.
     */
    private NativeAdPresenter nativeAd;
    /**
     * True until onFirstResume finishes; it is read when the delayed check in scheduleAdLoad runs,
     * not when that check is posted.
     */
    private boolean pendingLoad = true;
    /**
     * Blocks overlapping requests; it is cleared in both onAdReady and onAdError, so a failed load
     * allows a retry on the next resume.
     */
    private boolean adLoading = false;
    /**
     * Null until the first updateWaveLevel call; once set, later calls skip the start-up animation
     * and only move the water level.
     */
    private AnimatorSet waveAnimatorSet;

    /**
     * Each onResume posts one check to a Handler on the calling thread's looper; a second later it
     * loads only if first-resume setup is done and the fragment is still resumed, so pausing
     * within that second drops the attempt.
     */
    private void scheduleAdLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingLoad || !isResumed()) {
                    return;
                }
                loadAd();
            }
        }, 1000);
    }

    /**
     * Reads storage once, shows free bytes and percent used, then picks one of three tiers: below
     * 0.4, below 0.8, or anything above that; the same ratio also sets the wave level.
     */
    private void updateMemoryInfo() {
        StorageUtils.StorageInfo info = StorageUtils.getStorageInfo();
        mTvMemAvailable.setText(getString(R.string.disk_mem_available, FileUtils.formatFileSize(info.freeBytes)));
        float usedRatio = info.getUsedRatio();
        // The cast truncates, so a ratio of 0.857 shows 85 and 0.999 shows 99.
        mTvMemPercent.setText(getString(R.string.disk_mem_percent, (int)(usedRatio * 100)));
        if (usedRatio < 0.4f) {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_s);
            mTvMemDesc.setText(R.string.disk_mem_desc_1);
            mTvMemPercent.setTextColor(Color.WHITE);
        } else if (usedRatio < 0.8f) {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_m);
            mTvMemDesc.setText(R.string.disk_mem_desc_2);
            mTvMemPercent.setTextColor(Color.WHITE);
        } else {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_b);
            mTvMemDesc.setText(R.string.disk_mem_desc_3);
            // Example: a ratio of 0.85 fails both thresholds and lands here, so the percent text
            // turns dark red instead of white.
            mTvMemPercent.setTextColor(0xFF6D0000);
        }
        updateWaveLevel(usedRatio);
    }

    /**
     * Runs on the main thread for every AdSlotMarker delivered to this subscriber; the event's
     * content is ignored and only the header's permission icon is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllPermissionAllow(AdSlotMarker message) {
        mMainHeaderView.updatePermissionIcon();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events also arrive while the fragment is
        // paused or its view is gone.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad and stops the infinitely repeating wave shift, so neither outlives the
        // fragment.
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        if (waveAnimatorSet != null) {
            waveAnimatorSet.cancel();
        }
        EventBus.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.onResume();
        }

        scheduleAdLoad();
    }

    /**
     * Has no thread mode, so it runs on the posting thread; it does nothing until setupContent has
     * created viewModel, and codes other than 256 and 257 are ignored.
     */
    @Subscribe
    public void updateRubbish(EventMessage event) {
        if (viewModel == null) {
            return;
        }
        if (event.getCode() == 256) {
            viewModel.loadApkGroups();
        } else if (event.getCode() == 257) {
            viewModel.loadApps();
        }
    }

    private void setupContent() {
        if (!adapterReady) {
            adapter = new DeepCleanAdapter(this);
            // Returning false stops the list from scrolling vertically on its own.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerView.setAdapter(adapter);
            adapterReady = true;

            // Scoped to the activity, so any fragment that asks this activity for
            // MediaScanViewModel gets this same instance and its LiveData.
            viewModel = new ViewModelProvider(getActivity()).get(MediaScanViewModel.class);
            viewModel.lastScannedType.observe(DeepCleanFragment.this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // Negative values such as -1 never reach the adapter.
                    if (integer < 0) {
                        return;
                    }
                    adapter.notifyTypeChanged(integer);
                }
            });
            viewModel.scanStatus.observe(DeepCleanFragment.this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // Every status value goes to showDetailFragment; values outside 0 to 3 open
                    // nothing.
                    showDetailFragment(integer);
                }
            });
            viewModel.lastCleanType.observe(DeepCleanFragment.this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // Unlike lastScannedType, negative values are not filtered here.
                    adapter.notifyTypeChanged(integer);
                }
            });
            viewModel.refreshSignal.observe(DeepCleanFragment.this, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    // remove clean detail frag
                    Fragment frag = getChildFragmentManager().findFragmentById(R.id.fragment_clean);
                    // commitAllowingStateLoss lets the removal go through after the state has been
                    // saved, where commit would throw.
                    if (frag != null && frag.isAdded()) {
                        getChildFragmentManager().beginTransaction().remove(frag).commitAllowingStateLoss();
                    }

                    updateMemoryInfo();
                }
            });
            // Called only after all four observers are attached.
            viewModel.refreshAll();
        }
    }

    /**
     * Storage numbers are shown at once, before the permission answer; the subscription is handed
     * to addDisposable so the base class can dispose it.
     */
    @Override
    public void onFirstResume() {
        super.onFirstResume();
        updateMemoryInfo();
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean allow) throws Exception {
                        if (allow) {
                            setupContent();
                        } else {
                            // The cast requires the host activity to be MainActivity.
                            if (requireActivity() != null) {
                                ((MainActivity) requireActivity()).goToHomeTab();
                            }
                        }
                    }
                }));

        // Cleared right after the request is subscribed, whether or not the permission answer has
        // arrived, so the delayed ad check can pass.
        pendingLoad = false;
    }

    /**
     * Ignored while a request is in flight or the fragment is not resumed. The requested width is
     * screen width minus 48 dp: if 48 dp is 144 px on a 1080 px screen, the ad asks for 936 px,
     * with height 0.
     */
    public void loadAd() {
        if (adLoading) {
            return;
        }

        if (!isResumed()) {
            return;
        }

        adLoading = true;
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder()
                .setName(AdScene.NATIVE_INTERNAL.getAdSceneId())
                .setText(AdScene.NATIVE_INTERNAL.getAdSceneDesc())
                .setSize(ScreenUtils.screenWidth - ScreenUtils.dpToPx(48.0F), 0)
                .setStyle(6)
                .build();
        AdManager.getInstance().load(requireActivity(), adInfo, new NativeAdListener() {
            @Override
            public void onAdReady(NativeAdPresenter adPresenter, AdTraceInfo adSource, boolean initial) {
                adLoading = false;
                // The old presenter is destroyed only when a different object arrives, so a
                // presenter delivered twice is not destroyed while it is still shown.
                if (nativeAd != null && nativeAd != adPresenter) {
                    nativeAd.onDestroy();
                }
                nativeAd = adPresenter;
                nativeAd.show(getActivity());
            }

            @Override
            public void onAdError(AdError2 error) {
                adLoading = false;
            }

            @Override
            public void onAdClicked(@Nullable View adView) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdRendered(@NonNull View adView) {
                // The callback can arrive after the view binding's unbind has set this field to
                // null.
                if (mFlAdContainer != null) {
                    mFlAdContainer.setVisibility(View.VISIBLE);
                    // Clearing first keeps only one ad view in the container when a new ad
                    // renders.
                    mFlAdContainer.removeAllViews();
                    mFlAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deep_clean;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        StatusBarUtil.final__7(requireActivity(), mMainHeaderView);
    }

    /**
     * The first call runs two animations together: the wave shift loops 0 to 1 every 1000 ms at
     * linear speed, while the level rises from 0 to the target over 2000 ms and slows near the
     * end. Later calls set the level directly, with no animation.
     */
    private void updateWaveLevel(float level) {
        if (waveAnimatorSet != null) {
            mWaveView.setWaterLevelRatio(level);
            return;
        }

        List<Animator> animators = new ArrayList<>();

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(
                mWaveView, "waveShiftRatio", 0f, 1f);
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        anim1.setDuration(1000);
        anim1.setInterpolator(new LinearInterpolator());
        animators.add(anim1);

        ObjectAnimator anim2 =
                ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, level);
        anim2.setDuration(2000);
        anim2.setInterpolator(new DecelerateInterpolator());
        animators.add(anim2);

        waveAnimatorSet = new AnimatorSet();
        waveAnimatorSet.playTogether(animators);
        mWaveView.setShowWave(true);
        waveAnimatorSet.start();
    }

    /**
     * Maps 0 to large files, 1 to APKs, 2 to residue and 3 to repeated files. Any other type
     * leaves both frag and eventName null, so nothing opens and no event is sent.
     */
    public void showDetailFragment(int type) {
        BaseImageFragment frag = null;
        String eventName = null;
        switch (type) {
            case 1:
                frag = ApkFileDetailFragment.newInstance();
                eventName = "show_deep_clean_useless_apk";
                break;
            case 3:
                frag = new RepeatFileDetailFragment();
                eventName = "show_deep_clean_repeat_file";
                break;
            case 2:
                frag = ResidueDetailFragment.newInstance();
                eventName = "show_deep_clean_trash_file";
                break;
            case 0:
                frag = new LargeFileDetailFragment();
                eventName = "show_deep_clean_huge_file";
                break;
        }

        if (frag != null) {
            DetailFragmentHolder.getInstance().showDetailFragment(frag, true);
        }

        if (!TextUtils.isEmpty(eventName)) {
            UmengEvent.create(eventName).send();
        }
    }

}
