package com.lanlevio.cleaner.function;

import android.app.Activity;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.constant.SpKeys;
import com.lib.common.utils.DateUtils;
import com.to.base.common.Logger;
import com.to.base.common.PrefsHelper;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.interstitial.EmptyInterstitialAdListener;
import app.interstitial.InterstitialAdPresenter;
import app.remoteconfig.RemoteConfig;

/**
 * Interstitial shown when the main screen's pager settles on another tab. The remote config
 * ("sp_key_cfg_interstitial_ad") switches it on and sets how many may show a day and how many
 * seconds must pass between two. An ad is loaded ahead, and the next one after each show.
 */
public class InterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";

    private static final AdScene AD_SCENE = AdScene.INTERACTION_VIDEO_INTERNAL;

    private final Activity activity;
    private InterstitialAdPresenter presenter;
    private boolean loading;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
        if (RemoteConfig.isInterstitialOn()) {
            load();
        }
    }

    /**
     * Shows the loaded ad if the switch, the daily count and the interval allow it; otherwise
     * makes sure one is loading for the next time.
     */
    public void showIfReady(int position) {
        if (!RemoteConfig.isInterstitialOn() || activity.isFinishing()) {
            return;
        }
        if (!isAllowedNow()) {
            return;
        }
        if (presenter == null) {
            load();
            return;
        }
        Logger.debug(TAG, "show on page", position);
        InterstitialAdPresenter ad = presenter;
        presenter = null;
        if (ad.show(activity)) {
            recordShown();
        }
        load();
    }

    private boolean isAllowedNow() {
        PrefsHelper prefs = PrefsHelper.getInstance(SpKeys.KEY_CLEANER_CACHE);
        long lastTime = prefs.getLong(SpKeys.KEY_INTERSTITIAL_AD_SHOW_TIME);
        long now = System.currentTimeMillis();
        if (now - lastTime < RemoteConfig.getInterstitialInterval() * 1000L) {
            return false;
        }
        return timesToday(prefs) < RemoteConfig.getInterstitialCount();
    }

    private static int timesToday(PrefsHelper prefs) {
        return DateUtils.getCurrentDate().equals(prefs.getStringOrDefault(SpKeys.KEY_INTERSTITIAL_AD_TODAY_STR, ""))
                ? prefs.getInt(SpKeys.KEY_INTERSTITIAL_AD_SHOW_TIMES) : 0;
    }

    private void recordShown() {
        PrefsHelper prefs = PrefsHelper.getInstance(SpKeys.KEY_CLEANER_CACHE);
        int times = timesToday(prefs);
        prefs.putString2(SpKeys.KEY_INTERSTITIAL_AD_TODAY_STR, DateUtils.getCurrentDate());
        prefs.putInt2(SpKeys.KEY_INTERSTITIAL_AD_SHOW_TIMES, times + 1);
        prefs.putLong(SpKeys.KEY_INTERSTITIAL_AD_SHOW_TIME, System.currentTimeMillis());
    }

    private void load() {
        if (loading || presenter != null) {
            return;
        }
        loading = true;
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder()
                .setName(AD_SCENE.getAdSceneId())
                .setText(AD_SCENE.getAdSceneDesc())
                .build();
        AdManager.getInstance().loadAndShowInterstitial(activity, adInfo, new EmptyInterstitialAdListener() {
            @Override
            public void onInterstitialAdPrepared(InterstitialAdPresenter ad, AdTraceInfo info, boolean isCache) {
                loading = false;
                presenter = ad;
            }

            @Override
            public void onInterstitialAdLoadFailed(AdError2 error, AdTraceInfo info) {
                loading = false;
            }
        });
    }
}
