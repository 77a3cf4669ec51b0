package app.splash;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.splash.SplashAdWrap;
import com.to.base.common.Logger;
import com.to.tosdk.statement.AppStatementHelper;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import app.permission.PermissionRequester;
import app.remoteconfig.RemoteConfig;

/**
 * Launch screen base. In order: the privacy statement (AppStatementHelper.checkAndShow; an
 * earlier agreement passes at once), then the ad SDK permissions, then the splash (an ad, or a
 * plain wait of getFallbackDelay), then navigateToMain. The hooks report each step to the
 * subclass. Going on is held back while the screen is not in the foreground and resumes with it.
 */
public abstract class SplashAdActivity extends AppCompatActivity {
    private static final String TAG = "SplashAdActivity";

    /** The splash ad's scene, named like the app's other ads. */
    private static final AdScene AD_SCENE = AdScene.SPLASH;

    /**
     * How long a splash ad may take to load when the remote config gives no timeout.
     */
    private static final int DEFAULT_AD_TIMEOUT_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PermissionRequester permissionRequester = new PermissionRequester();

    private boolean foreground;
    private boolean nextPending;
    private boolean navigated;

    private final Runnable splashTimeout = new Runnable() {
        @Override
        public void run() {
            onAdFinished();
            goNext();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finished in the subclass's onCreate (SplashActivity's launch guard): no layout, no consent.
        if (isFinishing()) {
            return;
        }
        setContentView(getLayoutResId());
        if (!isCustomLayout()) {
            bindDefaultLayout();
        }
        AppStatementHelper.checkAndShow(this, getSupportFragmentManager(), new AppStatementHelper.StatementListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onAgree(boolean isNeedInit) {
                onAgreementResult(true);
                requestAdPermissions();
            }

            @Override
            public void onDisagree() {
                // The retain dialog follows; its agree comes back through onAgree.
            }

            @Override
            public void onClose() {
                // The retain dialog finishes this screen itself.
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        if (nextPending) {
            nextPending = false;
            goNext();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(permissions, grantResults);
        permissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void bindDefaultLayout() {
        View root = findViewById(R.id.splash_root);
        if (root != null && getBackgroundResId() != 0) {
            root.setBackgroundResource(getBackgroundResId());
        }
        ImageView logo = findViewById(R.id.iv_splash_logo);
        if (logo != null && getLogoResId() != 0) {
            logo.setImageResource(getLogoResId());
        }
        ProgressBar progressBar = findViewById(R.id.pb_splash);
        if (progressBar != null && getProgressDrawableRes() != 0) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, getProgressDrawableRes()));
        }
    }

    private void requestAdPermissions() {
        onPrepare();
        permissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
            @Override
            public void onComplete() {
                onPreLaunch();
                startSplash();
            }
        });
    }

    private void startSplash() {
        ViewGroup container = findViewById(R.id.splash_container);
        if (isSplashAdEnabled() && container != null) {
            int timeout = RemoteConfig.getSplashTimeoutMillis();
            handler.postDelayed(splashTimeout, timeout > 0 ? timeout : DEFAULT_AD_TIMEOUT_MS);
            showSplashAd(container);
        } else {
            int delay = Math.max(getFallbackDelay(), 0);
            animateProgress(delay);
            handler.postDelayed(splashTimeout, delay);
        }
    }

    private void showSplashAd(final ViewGroup container) {
        AdRequestQueue request = new AdRequestQueue.Builder("10")
                .setAdSceneId(AD_SCENE.getAdSceneId())
                .setAdSceneDesc(AD_SCENE.getAdSceneDesc())
                .build();
        // AdStateListener's names are the SDK's: onAdShow is the end of the ad (dismissed or
        // skipped), onAdExpose its showing, onAdClose a click and onAdClick the request.
        AdManager.getInstance().showAdInContainer(this, request, container, new AdStateListener() {
            @Override
            public void onAdLoaded(SplashAdWrap splashAdWrap, AdTraceInfo adTraceInfo) {
                if (navigated || isFinishing()) {
                    return;
                }
                handler.removeCallbacks(splashTimeout);
                splashAdWrap.show(SplashAdActivity.this, container);
            }

            @Override
            public void onAdShow(AdTraceInfo adTraceInfo) {
                handler.removeCallbacks(splashTimeout);
                goNext();
            }

            @Override
            public void onAdError(AdError2 adError, AdTraceInfo adTraceInfo) {
                Logger.debug(TAG, "onAdError", adError);
                handler.removeCallbacks(splashTimeout);
                onAdFinished();
                goNext();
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

    private void animateProgress(int duration) {
        ProgressBar progressBar = findViewById(R.id.pb_splash);
        if (progressBar == null || duration <= 0) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, progressBar.getMax());
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Leaves for the main screen once; while the screen is in the background it waits for
     * onResume.
     */
    private void goNext() {
        if (navigated || isFinishing()) {
            return;
        }
        if (!foreground) {
            nextPending = true;
            onSplashCancel();
            return;
        }
        navigated = true;
        onSplashReady();
        navigateToMain();
    }

    /**
     * The privacy statement was agreed (now or earlier).
     */
    public void onAgreementResult(boolean agreed) {
        Logger.debug(TAG, "onAgreementResult", agreed);
    }

    /**
     * The ad SDK permissions are about to be checked.
     */
    public void onPrepare() {
    }

    /**
     * Permission request results, as they come in.
     */
    public void handlePermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * The permissions are settled; the splash starts.
     */
    public void onPreLaunch() {
    }

    /**
     * The splash wait ran out, or the ad failed, without the ad ending it.
     */
    public void onAdFinished() {
    }

    /**
     * Going on was held back because the screen is in the background.
     */
    public void onSplashCancel() {
    }

    /**
     * Right before navigateToMain.
     */
    public void onSplashReady() {
    }

    public abstract void navigateToMain();

    public abstract int getLayoutResId();

    protected boolean isSplashAdEnabled() {
        return true;
    }

    /**
     * Milliseconds to wait when no splash ad is shown.
     */
    public int getFallbackDelay() {
        return 0;
    }

    /**
     * False: the layout holds splash_root, iv_splash_logo and pb_splash, which get the background,
     * logo and progress drawable below. True: the layout is left as inflated.
     */
    public boolean isCustomLayout() {
        return false;
    }

    public int getBackgroundResId() {
        return 0;
    }

    public int getLogoResId() {
        return 0;
    }

    public int getProgressDrawableRes() {
        return 0;
    }
}
