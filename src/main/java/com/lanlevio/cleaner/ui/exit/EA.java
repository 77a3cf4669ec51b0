package com.lanlevio.cleaner.ui.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lib.common.base.BaseActivity;

import ad.info.AdManager;
import app.splash.activity.SplashExitCallback;

/**
 * Exit screen, opened by the main screen's double back while external ads are on. It shows the
 * exit splash ad when the server has it on, then closes.
 */
public class EA extends BaseActivity {

    public static void start(Activity activity) {
        UmengEvent.create("quit_app_trigger").send();
        activity.startActivity(new Intent(activity, EA.class));
        activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        UmengEvent.create("quit_app_show_page").send();
        AdManager.getInstance().showExitSplashAd(this, new SplashExitCallback() {
            @Override
            public void onAfterExit() {
                finish();
            }
        });
    }
}
