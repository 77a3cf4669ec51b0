/*
 * Runs a notification-cleaning flow in three stacked frames: a list, a cleaning page and a result.
 * initData opens the cleaning page when the notification listener is enabled and the list
 * otherwise, then posts a sticky ad placement and starts loading an interstitial. When
 * showCleanPage saw an active service and an interstitial is prepared, finishCleaning shows that
 * ad, and closing it leads to the result. Otherwise finishCleaning shows the result at once. Once
 * the result has been shown, finish also starts NFActivity.
 */
package com.lanlevio.cleaner.v.a;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.adlistener.ErrorCodeHandler;
import com.lanlevio.cleaner.function.bean.AdPlacement;
import com.lanlevio.cleaner.function.bean.AdTargetHolder;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.notification.NotificationCleanFragment;
import com.lanlevio.cleaner.v.fragment.notification.NotificationFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DisplayUtils;
import com.to.base.common.Logger;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.interstitial.InterstitialAdPresenter;
import app.report.ActionManager;

import org.greenrobot.eventbus.EventBus;

public class NotificationManageActivity extends BaseActivity {
    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.fl_show)
    FrameLayout mFlShow;//通知列表
    @BindView(R.id.fl_clean)
    FrameLayout mFlClean;//通知清理
    @BindView(R.id.fl_result)
    FrameLayout mFlResult;

    /**
     * Set in showCleanPage when OptNotificationService.activeCount is above 0; never reset
     * afterwards.
     */
    private boolean serviceRunning;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_manage;
    }

    private void postAdPreloadEvent() {
        // Sticky on the default bus, so a subscriber that registers later still receives the
        // placement.
        EventBus.getDefault().postSticky(new AdPlacement(AdScene.NATIVE_RESULT_BACK));
    }

    private boolean cleanResultShown;

    private void showCleanResult() {
        // Set first, so any later finish also starts NFActivity.
        cleanResultShown = true;
        UmengEvent.create("show_notice_clean_result").send();
        // INVISIBLE hides the other two frames but keeps their layout space.
        mFlClean.setVisibility(View.INVISIBLE);
        mFlShow.setVisibility(View.INVISIBLE);
        Spanned spanned = Html.fromHtml(getString(R.string.notification_clear_result_title));
        // commitAllowingStateLoss lets this run even after state is saved, as it can from the
        // ad-closed callback, at the cost of losing the commit on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_result, CommonCleanResultFragment.newInstance(spanned,
                        getString(R.string.notification_clear_result_subtitle),
                        AdScene.NATIVE_INTERNAL, 5))
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .commitAllowingStateLoss();
        // Posts the type MainActivity.onFunctionResult takes; its target string becomes the
        // FuncGuideDialog target there.
        EventBus.getDefault().postSticky(new AdTargetHolder("key_entry_main_other"));
        Logger.info("FuncGuideDialog", "功能完成", "key_entry_main_other");
    }

    @Override
    public void finish() {
        // This also covers the header's back icon, which calls finish.
        if (cleanResultShown) {
            NFActivity.start(this);
        }
        super.finish();
    }

    /**
     * Filled by onAdPrepared; stays null until then and if the ad never prepares.
     */
    private InterstitialAdPresenter pendingAction;

    private void loadInteractionAd() {
        AdScene adCode = AdScene.INTERACTION_VIDEO_INTERNAL;
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder()
                .setText(adCode.getAdSceneDesc())
                .setName(adCode.getAdSceneId()).build();
        // A load failure does nothing, and the result then depends on finishCleaning's direct
        // path.
        AdManager.getInstance().loadAndShowInterstitial(this, adInfo, new ErrorCodeHandler() {

            @Override
            public void onAdLoaded(AdTraceInfo adTraceInfo) {
                ActionManager.getInstance().onPurchase();
            }

            @Override
            public void onAdPrepared(InterstitialAdPresenter presenter, AdTraceInfo adTraceInfo, boolean preloaded) {
                pendingAction = presenter;
            }

            @Override
            public void onAdFailed(AdError2 failure, AdTraceInfo adTraceInfo) {

            }

            @Override
            public void onAdClosed(AdTraceInfo adTraceInfo) {
                super.onAdClosed(adTraceInfo);
                showCleanResult();
            }
        });
    }

    public void showCleanPage() {
        // A snapshot of the count taken when the cleaning page opens.
        if (OptNotificationService.activeCount > 0) {
            serviceRunning = true;
        }
        mFlShow.setVisibility(View.INVISIBLE);
        //show clean page
        if (getSupportFragmentManager().findFragmentById(R.id.fl_clean) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_clean, new NotificationCleanFragment())
                    .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .commitAllowingStateLoss();
        }
    }

    public void finishCleaning() {
        // With an active service and a prepared ad, the ad shows and the result waits for
        // onAdClosed; in every other case the result shows now.
        if (serviceRunning) {
            if (pendingAction != null) {
                pendingAction.show(this);
                return;
            }
        }
        showCleanResult();
    }

    public void showNotificationList() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_show) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_show, new NotificationFragment())
                    .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .commitAllowingStateLoss();
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        DisplayUtils.applyTopInset(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                finish();
            }
        });

        // Decides at start which page opens first.
        if (OptNotificationService.isListenerEnabled(this)) {
            showCleanPage();
        } else {
            showNotificationList();
        }

        postAdPreloadEvent();
        loadInteractionAd();
    }

}
