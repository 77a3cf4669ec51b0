package app.splash.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanlevio.cleaner.constant.AdScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.splash.SplashAdWrap;
import com.to.base.common.Logger;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

/**
 * The splash ad shown when the user leaves the app. It fills the screen with the ad and, once the
 * ad is over or could not be had, closes and tells the caller, which goes on exiting.
 */
public class ExitSplashActivity extends Activity {

    private static final String TAG = "ToExitSplashActivity";

    /** The splash ad's scene, named like the app's other ads. */
    private static final AdScene AD_SCENE = AdScene.SPLASH_EXIT;

    /** The caller of the running launch; told once when this screen ends. */
    private static SplashExitCallback pendingCallback;

    public static void launch(Activity activity, SplashExitCallback callback) {
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, ExitSplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        AdRequestQueue request = new AdRequestQueue.Builder("10")
                .setAdSceneId(AD_SCENE.getAdSceneId())
                .setAdSceneDesc(AD_SCENE.getAdSceneDesc())
                .build();
        // AdStateListener's names are the SDK's: onAdShow is the end of the ad (dismissed or
        // skipped), onAdExpose its showing, onAdClose a click and onAdClick the request.
        AdManager.getInstance().showAdInContainer(this, request, container, new AdStateListener() {
            @Override
            public void onAdShow(AdTraceInfo adTraceInfo) {
                Logger.debug("ToSdk", TAG, "onAdDismissed");
                finish();
            }

            @Override
            public void onAdLoaded(SplashAdWrap splashAdWrap, AdTraceInfo adTraceInfo) {
                Logger.debug("ToSdk", TAG, "onAdLoaded");
                splashAdWrap.show(ExitSplashActivity.this, container);
            }

            @Override
            public void onAdError(AdError2 adError, AdTraceInfo adTraceInfo) {
                Logger.debug("ToSdk", TAG, "onAdError", adError);
                finish();
            }

            @Override
            public void onAdClick(AdTraceInfo adTraceInfo) {
            }

            @Override
            public void onAdClose(AdTraceInfo adTraceInfo) {
            }

            @Override
            public void onAdExpose(AdTraceInfo adTraceInfo) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SplashExitCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onAfterExit();
        }
    }
}
