/*
 * Runs the app's launch screen on top of SplashAdActivity, which drives the sequence through the
 * overridden hooks; most hooks here only add an analytics event. onCreate sets immersive
 * fullscreen, may abort the launch, records whether this is the first launch and registers for bus
 * events. When the agreement result arrives it enables first-show ads, starts keepLiveHelper with
 * a callback and shows the splash. Leaving for MainActivity takes one of two routes:
 * navigateToMain finishes the splash at once, while the keepLiveHelper callback opens main without
 * finishing and leaves the finish to bus message 270. The remaining overrides hand layout,
 * drawables and flags to the base class.
 */
package com.lanlevio.cleaner.v.a;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.ads.FirstShowAds;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.fanjun.keeplive.component.final__2;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.lib.common.guard.LaunchGuard;
import com.lib.common.utils.AppUtils;
import com.to.base.common.PrefsHelper;
import com.lib.sensors.SensorsTracker;

import app.splash.SplashAdActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends SplashAdActivity {
    private boolean resumed = false;
    private long startTime2;
    private final__2 keepLiveHelper;
    private int launchMode;
    private boolean firstEnter;

    @Override
    public void onPrepare() {
        super.onPrepare();
        UmengEvent.create("splash_check_ad_permission").send();
    }

    @Override
    public void onSplashReady() {
        super.onSplashReady();
        UmengEvent.create("splash_final_go_next").send();
    }

    @Override
    public void onPreLaunch() {
        super.onPreLaunch();
        UmengEvent.create("splash_request_ad_permission_done").send();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flags go on the decor view before the base onCreate so the splash draws edge to edge
        // with status and navigation bars hidden; IMMERSIVE_STICKY lets a swipe show them briefly
        // without leaving fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        }
        // A blocked launch goes home and finishes, but super.onCreate is still called because
        // Android throws if an activity's onCreate skips it; the remaining setup, including bus
        // registration, is skipped.
        if (LaunchGuard.shouldBlock(this)) {
            AppUtils.backToHome(this);
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        // The flag is read before it is cleared: with default true, only the first launch on a
        // fresh install sees true, and later launches see false.
        firstEnter = PrefsHelper.getInstance("cleaner_cache").getBooleanOrDefault("sp_key_first_enter", true);
        PrefsHelper.getInstance("cleaner_cache").putBoolean("sp_key_first_enter", false);
        super.onCreate(savedInstanceState);
        // The launch source is kept so goToMain can pass it on to MainActivity.
        launchMode = SplashSource.getSource(getIntent());
        EventBus.register(this);
        // This is the start of the interval that both keepLiveHelper callbacks report in seconds.
        startTime2 = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // keepLiveHelper is null when onAgreementResult never ran, for example after a blocked
        // launch.
        if (keepLiveHelper != null){
            keepLiveHelper.interface__6(this);
        }
        EventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterMainFromSplashHome(EventMessage message) {
        // 270: main screen was opened after leaving the splash with the home key
        if (message.getCode() == 270) {
            finish();
            UmengEvent.create("splash_finish").send();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // resumed is sent with both keepLiveHelper events to tell whether the splash was in the
        // foreground at that moment.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onSplashCancel() {
        super.onSplashCancel();
        UmengEvent.create("splash_block_go_next_by_pause").send();
    }

    @Override
    public void onAdFinished() {
        super.onAdFinished();
        UmengEvent.create("splash_go_next_timeout").send();
    }

    /**
     * With fromSplashHome true, main gets two extra flags and starts while this activity stays
     * alive; its finish and the "splash_finish" event then come from onEnterMainFromSplashHome on
     * code 270. With false, main starts and the splash finishes and logs at once.
     */
    private void goToMain(boolean fromSplashHome) {
        Intent intent = new Intent(this, MainActivity.class);
        SplashSource.putSource(intent, launchMode);
        if (fromSplashHome) {
            intent.putExtra("disable_switch_splash_once", true);
            intent.putExtra("intent_key_from_splash_home", true);
            startActivity(intent);
        } else {
            startActivity(intent);
            finish();
            UmengEvent.create("splash_finish").send();
        }
    }

    @Override
    public void onAgreementResult(boolean agreed) {
        super.onAgreementResult(agreed);
        // firstEnter was fixed in onCreate, so first-show ads are enabled only on the first
        // launch.
        FirstShowAds.getInstance().enable(firstEnter);
        UmengEvent.create("app_start").send();
        keepLiveHelper = new final__2();
        keepLiveHelper.interface__5(this, new final__2.interface__2() {
            @Override
            public void final__4() {
                // Integer division truncates the elapsed time: 4,500 ms since onCreate is sent as
                // "4".
                UmengEvent.create("splash_recent_out")
                        .putParam("time", String.valueOf((System.currentTimeMillis() - startTime2) / 1000))
                        .putParam("resumed", String.valueOf(resumed))
                        .send();
            }

            @Override
            public void interface__5() {
                // Opens main without finishing the splash; see goToMain.
                goToMain( true);
                UmengEvent.create("splash_home_out")
                        .putParam("time", String.valueOf((System.currentTimeMillis() - startTime2) / 1000))
                        .putParam("resumed", String.valueOf(resumed))
                        .send();
            }
        });
        FirstShowAds.getInstance().showSplash();
    }

    @Override
    public void navigateToMain() {
        goToMain(false);
    }

    @Override
    public void handlePermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.handlePermissionResult(permissions, grantResults);
        UmengEvent.create("splash_request_ad_permission_result").send();
        // One tracking event is sent per permission, pairing permissions[i] with grantResults[i]
        // by index. A JSONException is only printed, and the event still goes out with whatever
        // fields were put.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("limits_type", permission);
                jsonObject.put("is_succeed", grantResults[i] == PackageManager.PERMISSION_GRANTED);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsTracker.getInstance().trackEvent("appLimits", jsonObject);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_first_splash;
    }

    @Override
    public int getProgressDrawableRes() {
        return R.drawable.progress_splash;
    }

    /**
     * The splash ad is off for this screen, and getFallbackDelay below returns zero to the base
     * class.
     */
    @Override
    protected boolean isSplashAdEnabled() {
        return false;
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.img_startpage;
    }

    @Override
    public int getFallbackDelay() {
        return 0;
    }

    @Override
    public boolean isCustomLayout() {
        return false;
    }

    @Override
    public int getLogoResId() {
        return R.drawable.img_startup_logo;
    }
}
