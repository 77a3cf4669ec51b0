package com.lanlevio.cleaner.v.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.bean.AdPlacement;
import com.lanlevio.cleaner.function.bean.AdTargetHolder;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseImageFragment;
import com.lib.common.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;

import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.interstitial.EmptyInterstitialAdListener;
import app.interstitial.InterstitialAdPresenter;

/**
 * The cleaning screen shared by every clean: it starts the subclass's cleaning when first resumed,
 * shows each removed path with the running total, then counts the cleaned size down to zero. After
 * that the interstitial of getLoadAdScene is shown if one is ready, and the result page opens (at
 * once, or when the interstitial closes).
 * <p>
 * Subclasses run the clean in runCleaning, call setRubbishInfo for progress and
 * startRubbishCountdown(total) once the clean is done, and open their result page in
 * openResultPage. getLoadAdScene and getEventAdScene are read only after runCleaning.
 */
public abstract class CommonCleanFragment extends BaseImageFragment {

    private static final long COUNTDOWN_DURATION_MS = 1500L;

    private CommonHeaderView mHeaderView;
    private TextView mTvCleanSize;
    private TextView mTvCleanInfo;

    private ValueAnimator countdownAnimator;
    private InterstitialAdPresenter interstitialAd;
    private boolean countdownStarted;
    private boolean resultOpened;

    /**
     * Scene of the interstitial shown between the countdown and the result page.
     */
    public abstract AdScene getLoadAdScene();

    /**
     * Starts the clean. Called once, when the screen is first resumed.
     */
    public abstract void runCleaning();

    public abstract void openResultPage();

    /**
     * Scene of the result page's native ad, preloaded while the clean runs.
     */
    public abstract AdScene getEventAdScene();

    /**
     * Key of the function this clean belongs to; posted as an AdTargetHolder when the result opens,
     * for the function guide.
     */
    public abstract String getFunctionName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_clean;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        mHeaderView = root.findViewById(R.id.tool_bar);
        mTvCleanSize = root.findViewById(R.id.tv_clean_size);
        mTvCleanInfo = root.findViewById(R.id.tv_clean_info);
        StatusBarUtil.final__8(getActivity(), 0, mHeaderView);
        mHeaderView.setTitle(getString(R.string.common_clean_title));
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        runCleaning();
        loadInterstitialAd();
        EventBus.getDefault().postSticky(new AdPlacement(getEventAdScene()));
    }

    @Override
    public void onDestroyView() {
        if (countdownAnimator != null) {
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the item being cleaned and the bytes cleaned so far.
     */
    public void setRubbishInfo(String info, long cleanedBytes) {
        if (mTvCleanInfo == null || countdownStarted) {
            return;
        }
        mTvCleanInfo.setText(info);
        mTvCleanSize.setText(FileUtils.formatFileSize(cleanedBytes));
    }

    /**
     * Ends the cleaning: the shown size runs from size down to zero, then the result follows. Only
     * the first call counts.
     */
    public void startRubbishCountdown(long size) {
        if (countdownStarted || mTvCleanSize == null) {
            return;
        }
        countdownStarted = true;
        mTvCleanInfo.setText(getString(R.string.common_clean_done, FileUtils.formatFileSize(size)));
        countdownAnimator = ValueAnimator.ofFloat(1f, 0f);
        countdownAnimator.setDuration(COUNTDOWN_DURATION_MS);
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mTvCleanSize != null) {
                    float fraction = (float) animation.getAnimatedValue();
                    mTvCleanSize.setText(FileUtils.formatFileSize((long) (size * fraction)));
                }
            }
        });
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                countdownAnimator = null;
                finishCleaning();
            }
        });
        countdownAnimator.start();
    }

    private void loadInterstitialAd() {
        AdScene scene = getLoadAdScene();
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder()
                .setName(scene.getAdSceneId())
                .setText(scene.getAdSceneDesc())
                .build();
        AdManager.getInstance().loadAndShowInterstitial(requireActivity(), adInfo, new EmptyInterstitialAdListener() {
            @Override
            public void onInterstitialAdPrepared(InterstitialAdPresenter presenter, AdTraceInfo info, boolean isCache) {
                interstitialAd = presenter;
            }

            @Override
            public void onInterstitialAdClose(AdTraceInfo info) {
                showResult();
            }
        });
    }

    /**
     * The interstitial, when ready, comes first and the result opens when it closes.
     */
    private void finishCleaning() {
        if (getActivity() == null) {
            return;
        }
        if (interstitialAd != null && interstitialAd.show(getActivity())) {
            return;
        }
        showResult();
    }

    private void showResult() {
        if (resultOpened || getActivity() == null) {
            return;
        }
        resultOpened = true;
        String functionName = getFunctionName();
        openResultPage();
        EventBus.getDefault().postSticky(new AdTargetHolder(functionName));
    }
}
