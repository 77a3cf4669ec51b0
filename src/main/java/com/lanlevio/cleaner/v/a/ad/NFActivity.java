package com.lanlevio.cleaner.v.a.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.adlistener.AdClickListener;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.nativead.NativeAdPresenter;

/**
 * Native ad page opened when a function's result screen closes: the "function return" native ad
 * (preloaded while the function ran, see AdPlacement NATIVE_RESULT_BACK) over the whole screen,
 * with a close icon. Without an ad id, or when the ad fails, the page closes at once.
 */
public class NFActivity extends BaseActivity {

    private static final AdScene AD_SCENE = AdScene.NATIVE_RESULT_BACK;

    private FrameLayout mFlAdContainer;
    private NativeAdPresenter adPresenter;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, NFActivity.class));
        activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_native_ad_full;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (TextUtils.isEmpty(AD_SCENE.getAdSceneId())) {
            finish();
            return;
        }
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadAd();
    }

    private void loadAd() {
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder()
                .setName(AD_SCENE.getAdSceneId())
                .setText(AD_SCENE.getAdSceneDesc())
                .setSize(ScreenUtils.screenWidth - ScreenUtils.dpToPx(32f), 0)
                .build();
        AdManager.getInstance().loadNativeAd(this, adInfo, new AdClickListener(AD_SCENE) {
            @Override
            public void onAdReady(NativeAdPresenter presenter, AdTraceInfo adTraceInfo, boolean isCache) {
                if (isFinishing()) {
                    presenter.onDestroy();
                    return;
                }
                adPresenter = presenter;
                presenter.show(NFActivity.this);
            }

            @Override
            public void onAdRendered(View view) {
                super.onAdRendered(view);
                if (mFlAdContainer != null && !isFinishing()) {
                    mFlAdContainer.removeAllViews();
                    mFlAdContainer.addView(view, new ViewGroup.LayoutParams(-1, -2));
                }
            }

            @Override
            public void onAdError(AdError2 error) {
                finish();
            }

            @Override
            public void onAdClicked(View view) {
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adPresenter != null) {
            adPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adPresenter != null) {
            adPresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (adPresenter != null) {
            adPresenter.onDestroy();
            adPresenter = null;
        }
        super.onDestroy();
    }
}
