package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.constant.TypeCodes;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.function.viewmodel.ShortVideoCleanerViewModel;
import com.lanlevio.cleaner.model.rubbish.RubbishSource;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lanlevio.cleaner.view.adapter.VideoCleanAdapter;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;

import java.util.List;

/**
 * 短视频清理: the video caches of the installed apps named by the rule database, grouped by app.
 * The selected videos are deleted and the result page opens with the freed size.
 */
public class ShortVideoCleanActivity extends BaseActivity {
    private static final String FUNCTION_KEY = "key_main_entry_short_video";

    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.lay_empty)
    View mEmptyView;

    private RecyclerView mVideoRcv;
    private TextView mCleanTv;
    private ShortVideoCleanerViewModel viewModel;
    private VideoCleanAdapter adapter;

    /**
     * source is a SplashSource value: 15 when opened from the function guide, 0 otherwise.
     */
    public static void start(Activity activity, int source) {
        Intent intent = new Intent(activity, ShortVideoCleanActivity.class);
        SplashSource.putSource(intent, source);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_clean;
    }

    @Override
    protected View getStatusBarView() {
        return mCommonHeaderView;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mVideoRcv = findViewById(R.id.rcv_video);
        mCleanTv = findViewById(R.id.tv_clean);
        mCommonHeaderView.setTitle(getString(R.string.short_video_clean_title));
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        mCleanTv.setOnClickListener(v -> startClean());

        viewModel = new ViewModelProvider(this).get(ShortVideoCleanerViewModel.class);
        viewModel.itemsLive.observe(this, this::showSources);
        viewModel.sizeLive.observe(this, this::openResultPage);

        showLoading(true);
        mVideoRcv.setVisibility(View.GONE);
        mCleanTv.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        viewModel.loadVideoGroups();

        UmengEvent.create("show_video_rubbish").send();
        if (SplashSource.isSource15(getIntent())) {
            FuncGuideHelper.showFunctionDetail(FUNCTION_KEY);
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mLottieAnimationView.playAnimation();
        } else {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(View.GONE);
        }
    }

    private void showSources(List<RubbishSource> sources) {
        showLoading(false);
        if (sources == null || sources.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mVideoRcv.setVisibility(View.GONE);
            mCleanTv.setVisibility(View.GONE);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mVideoRcv.setVisibility(View.VISIBLE);
        mCleanTv.setVisibility(View.VISIBLE);
        adapter = new VideoCleanAdapter(this, sources);
        adapter.setListener(new VideoCleanAdapter.VideoCleanListener() {
            @Override
            public void onSelectionChanged(boolean isAllSelected, long selectedSize) {
                updateCleanButton(selectedSize);
            }

            @Override
            public void onPlayVideo(String path) {
                AppUtils.openFileFromPath(ShortVideoCleanActivity.this, path, TypeCodes.FILE_PROVIDER_SUFFIX);
            }
        });
        mVideoRcv.setLayoutManager(new GroupedGridLayoutManager(this, 3, adapter));
        mVideoRcv.setAdapter(adapter);
        long selectedSize = 0;
        for (RubbishSource source : sources) {
            selectedSize += source.getSelectedSize();
        }
        updateCleanButton(selectedSize);
    }

    private void updateCleanButton(long selectedSize) {
        if (selectedSize > 0) {
            mCleanTv.setText(getString(R.string.short_video_clean_size, FileUtils.formatFileSize(selectedSize)));
            mCleanTv.setEnabled(true);
            mCleanTv.setAlpha(1);
        } else {
            mCleanTv.setText(R.string.short_video_clean);
            mCleanTv.setEnabled(false);
            mCleanTv.setAlpha(0.4f);
        }
    }

    private void startClean() {
        if (adapter == null || !adapter.hasFiles()) {
            return;
        }
        UmengEvent.create("click_video_clean_btn").send();
        if (SplashSource.isSource15(getIntent())) {
            FuncGuideHelper.clickFunctionDetail(FUNCTION_KEY);
        }
        mCleanTv.setEnabled(false);
        mVideoRcv.setVisibility(View.GONE);
        showLoading(true);
        // deletes the selected videos; the freed size comes back through sizeLive
        viewModel.calculateSelectedSize();
    }

    private void openResultPage(Long cleanedSize) {
        CommonCleanResultActivity.start(this, cleanedSize == null ? 0 : cleanedSize,
                AdScene.NATIVE_INTERNAL.getAdSceneDesc(), CommonCleanResultFragment.RESULT_FROM_VIDEO);
        finish();
    }
}
