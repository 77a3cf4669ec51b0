/*
 * Shows a charging screen over the lock screen with the battery percentage, an estimated time to
 * full, and two native ads. The battery, power-disconnected and screen-off broadcasts drive the
 * screen through BatteryReceiver. Battery updates refresh the level and the estimate. Unplugging
 * or screen-off finishes the activity. Pressing the speed-up button plays an animation. When it
 * ends, the layout switches to its sped-up state and the estimate is cut by a tenth. It also
 * reveals a full-page ad loaded in the background. A rightward swipe on the slide area dismisses
 * the screen. launch starts it only when both config switches allow it.
 */
package app.ui.lockscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.adlistener.AdClickListener;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.guide.SGM;
import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DisplayUtils;
import com.to.base.common.Logger;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.ThrottleGate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.nativead.NativeAdPresenter;
import app.remoteconfig.ConfigAccessor;
import app.remoteconfig.GuideBundle;

public class PowerConnectedActivity extends BaseActivity implements View.OnTouchListener, com.to.tosdk.SdkListener, View.OnClickListener {

    /**
     * Raw screen x at touch-down and at the previous move event. Both are reset on every
     * ACTION_DOWN.
     */
    private float lastTouchX, downX;
    LottieAnimationView speedupAnimation;
    LottieAnimationView ballAnimation;
    TextView batteryLevelText, rechargingDescText, speedupButton, fullTipsText;
    TextView speedupTitleText, speedupSubtitleText;
    FrameLayout slideLayout, adLayout, fullAdLayout;
    ConstraintLayout rootLayout;

    private BatteryReceiver batteryReceiver;
    private NativeAdPresenter topAd, bottomAd;
    /**
     * Set by onBatteryChanged and read by updateTipsText. They stay at zero until the first
     * battery broadcast arrives.
     */
    private float batteryRatio;
    private int batteryLevel;
    private int batteryScale;
    private int chargeFactor;
    /**
     * Capacity in mAh from queryBatteryCapacity, read once in setupPage.
     */
    private double batteryCapacity;

    @Override
    protected int getLayoutId() {
        return com.lanlevio.cleaner.R.layout.activity_power_connected;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // API 27 and up use the activity methods. Older versions need the window flags, which also
        // dismiss a non-secure keyguard. Both are set before super.onCreate builds the window
        // content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
        bindViews();
        setupPage();
    }

    private void bindViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.root);
        batteryLevelText = (TextView) findViewById(com.to.tosdk.R.id.tv_battery_level);
        adLayout = (FrameLayout) findViewById(com.lanlevio.cleaner.R.id.ad_layout);
        rechargingDescText = (TextView) findViewById(com.lanlevio.cleaner.R.id.tv_recharging_desc);
        speedupButton = (TextView) findViewById(com.lanlevio.cleaner.R.id.btn_speedup);
        ballAnimation = (LottieAnimationView) findViewById(com.lanlevio.cleaner.R.id.lottie_recharging_ball);
        speedupAnimation = (LottieAnimationView) findViewById(com.lanlevio.cleaner.R.id.lottie_recharging_speedup);
        slideLayout = (FrameLayout) findViewById(com.to.tosdk.R.id.fl_slide);
        fullTipsText = (TextView) findViewById(com.lanlevio.cleaner.R.id.tv_full_tips);
        speedupTitleText = (TextView) findViewById(com.lanlevio.cleaner.R.id.tv_speedup_title);
        speedupSubtitleText = (TextView) findViewById(com.lanlevio.cleaner.R.id.tv_speedup_subtitle);
        fullAdLayout = (FrameLayout) findViewById(com.lanlevio.cleaner.R.id.fl_full_ad_layout);
        findViewById(com.lanlevio.cleaner.R.id.btn_speedup).setOnClickListener(this);
        findViewById(com.lanlevio.cleaner.R.id.lottie_recharging_speedup).setOnClickListener(this);
    }

    /**
     * 9 is the same source type that GuidePopupActivity maps to the charge popup. The receiver is
     * registered here and unregistered in onDestroy.
     */
    private void setupPage() {
        SGM.onShowPage(9);
        slideLayout.setOnTouchListener(this);
        batteryCapacity = queryBatteryCapacity();
        registerBatteryReceiver();
        loadTopAd();
        loadBottomAd();
    }

    private void loadTopAd() {
        // Width is the screen width minus 24 dp, converted back to dp. A height of 0 is passed. On
        // a 1080 px screen at density 3, that is (1080 - 72) / 3 = 336 dp.
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder().setName(AdScene.NATIVE_EXTERNAL.getAdSceneId()).setText(AdScene.NATIVE_EXTERNAL.getAdSceneDesc())
                .setSize(ScreenUtils.pxToDp(ScreenUtils.screenWidth - ScreenUtils.dpToPx(24.0F)), 0)
                .setStyle(7).build();
        AdManager.getInstance().loadNativeAd(this, adInfo, new AdClickListener(AdScene.NATIVE_INTERNAL) {
            @Override
            public void onAdRendered(View view) {
                super.onAdRendered(view);
                if (adLayout != null) {
                    adLayout.removeAllViews();
                    adLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    adLayout.setVisibility(View.VISIBLE);
                }
                SGM.onShowAd(9);
            }

            @Override
            public void onAdReady(NativeAdPresenter ad, AdTraceInfo adInfo, boolean fromCache) {
                topAd = ad;
                topAd.show(PowerConnectedActivity.this);
            }

            @Override
            public void onAdError(AdError2 adErrorInfo) {
            }

            @Override
            public void onAdClicked(View view) {
            }
        });
    }

    // Swiping right on the slide area moves and fades the page, and dismisses it past a third of the screen.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == slideLayout) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts fresh, so translation from an earlier drag is not
                    // carried into the ratio.
                    lastTouchX = downX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distance since the previous move event, added to the current translation so
                    // the page follows the finger.
                    float stepX = event.getRawX() - lastTouchX;
                    lastTouchX = event.getRawX();
                    // Moves at or left of the start point are ignored. Only rightward drags shift
                    // and fade the page. With screenWidth at 900, a drag of 300 px leaves alpha at
                    // about 0.67.
                    if (lastTouchX <= downX) {
                        break;
                    }
                    rootLayout.setTranslationX(rootLayout.getTranslationX() + stepX);
                    float ratio = (lastTouchX - downX) / com.to.base.common.ScreenUtils.screenWidth;
                    rootLayout.setAlpha(1 - ratio);
                    break;
                case MotionEvent.ACTION_UP:
                    // Release must exceed screenWidth / 3. Otherwise the page snaps back fully
                    // opaque.
                    if (lastTouchX - downX > com.to.base.common.ScreenUtils.screenWidth / 3) {
                        finish();
                    } else {
                        rootLayout.setTranslationX(0);
                        rootLayout.setAlpha(1.0f);
                    }
                    break;
            }
        }
        // Returns true for every event and view, so the slide area consumes the whole gesture.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen. It only hides the full-page ad if that is showing.
        if (fullAdLayout.getVisibility() == View.VISIBLE) {
            fullAdLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are dropped while the throttle gate blocks them. The animation view shares this
        // listener, but its id matches no branch, so its clicks are only tracked.
        if (ThrottleGate.getInstance().isAllowed()) {
            if (v.getId() == com.lanlevio.cleaner.R.id.btn_speedup) {
                playSpeedupAnimation();
                SGM.onClickPopup(9, false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Stops battery broadcasts and releases any ad presenters that arrived. Either ad can
        // still be null if it never loaded.
        super.onDestroy();
        unregisterBatteryReceiver();
        if (topAd != null) {
            topAd.onDestroy();
        }
        if (bottomAd != null) {
            bottomAd.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        // Pause and resume are forwarded only to presenters that have already been delivered by
        // onAdReady.
        super.onPause();
        if (topAd != null) {
            topAd.onPause();
        }
        if (bottomAd != null) {
            bottomAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (topAd != null) {
            topAd.onResume();
        }
        if (bottomAd != null) {
            bottomAd.onResume();
        }
    }

    private void loadBottomAd() {
        // The full-page ad is rendered into fullAdLayout but only shown when the speed-up
        // animation ends. Back, closing the ad, or a load error hides it again.
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder().setName(AdScene.NATIVE_EXTERNAL2.getAdSceneId()).setText(AdScene.NATIVE_EXTERNAL2.getAdSceneDesc())
                .setStyle(2)
                .setColor(ContextCompat.getColor(this, com.lanlevio.cleaner.R.color.colorAppStyle))
                .build();
        AdManager.getInstance().loadNativeAd(this, adInfo, new AdClickListener(AdScene.NATIVE_INTERNAL) {
            @Override
            public void onAdRendered(View view) {
                super.onAdRendered(view);
                // Pushes the ad's dislike button below the status bar, since the ad fills the
                // page. This assumes its layout params are margin params.
                View closeView = view.findViewById(com.lanlevio.cleaner.R.id.btn_dislike);
                if (closeView != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) closeView.getLayoutParams();
                    params.topMargin = DisplayUtils.getStatusBarHeight(PowerConnectedActivity.this);
                    closeView.setLayoutParams(params);
                }
                // Replacing the children keeps only the latest rendered ad in the container.
                fullAdLayout.removeAllViews();
                fullAdLayout.addView(view);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                fullAdLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdReady(NativeAdPresenter ad, AdTraceInfo adInfo, boolean fromCache) {
                bottomAd = ad;
                bottomAd.show(PowerConnectedActivity.this);
            }

            @Override
            public void onAdError(AdError2 adErrorInfo) {
                // A load error hides the container only if it is already showing. A hidden
                // container stays as is.
                if (fullAdLayout != null && fullAdLayout.getVisibility() == View.VISIBLE) {
                    fullAdLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAdClicked(View view) {
            }
        });
    }

    private void registerBatteryReceiver() {
        // Guarded so repeated calls register one receiver. The filter covers battery updates,
        // unplugging and screen-off.
        if (null == batteryReceiver) {
            batteryReceiver = new BatteryReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(batteryReceiver, filter);
        }
    }

    private void unregisterBatteryReceiver() {
        if (null != batteryReceiver) {
            unregisterReceiver(batteryReceiver);
        }
    }

    // Reads the battery capacity in mAh through the hidden PowerProfile class, 3000 if that fails.
    private double queryBatteryCapacity() {
        Object mPowerProfile;
        double batteryCapacity = 0;
        try {
            // PowerProfile is an internal platform class reached by reflection. Its
            // getBatteryCapacity result is unboxed as a double.
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(this);
            batteryCapacity = (double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);
            Logger.debug("pkkk", "batteryCapacity = " + batteryCapacity);
        } catch (Exception e) {
            Logger.debug("pkkk", "get batteryCapacity mAh error: " + batteryCapacity);
            // Any reflection failure, such as a missing class, method or access, falls back to
            // 3000 mAh.
            batteryCapacity = 3000;
        }
        return batteryCapacity;
    }

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both screen-off and unplugging finish the screen. Battery updates refresh the text.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                case Intent.ACTION_POWER_DISCONNECTED:
                    finish();
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    onBatteryChanged(intent);
                    break;
            }
        }
    }

    private void onBatteryChanged(Intent intent) {
        // The percentage uses integer division, so level 45 of scale 100 shows "45".
        int current = intent.getExtras().getInt("level");
        int total = intent.getExtras().getInt("scale");
        int status = intent.getIntExtra("plugged", 1);
        Logger.debug("pkkk", current, total, status);
        int percent = current * 100 / total;
        batteryLevel = current;
        batteryScale = total;
        // "plugged" defaults to 1 when absent. The value 1 is BatteryManager.BATTERY_PLUGGED_AC
        // and uses a rate of 3000 mAh per hour. USB, wireless or unplugged use 1500.
        chargeFactor = status == 1 ? 3000 : 1500;
        batteryRatio = (float) current / total;
        batteryLevelText.setText(String.valueOf(percent));
        updateTipsText();
    }

    private void updateTipsText() {
        // Estimate = capacity × remaining fraction ÷ rate, in hours, times 60. For 3000 mAh at 50%
        // on AC: 3000 × 0.5 / 3000 × 60 = 30 minutes. On USB it is 60.
        int remainMinutes = (int) ((batteryCapacity * (1 - batteryRatio) / chargeFactor) * 60);
        // The tag is set only after the speed-up animation ends. From then on, estimates above 10
        // minutes drop by a tenth, so 30 becomes 27. The text also takes a fixed color.
        if (speedupAnimation.getTag() != null) {
            if (remainMinutes > 10) {
                remainMinutes = (int) (remainMinutes * 0.9f);
            }
            fullTipsText.setTextColor(0xFFF8FF00);
        }
        // A full battery, with level equal to scale, shows the full message whatever the estimate.
        if (batteryLevel == batteryScale) {
            fullTipsText.setText(com.lanlevio.cleaner.R.string.recharging_full_tips);
        } else if (remainMinutes == 0) {
            fullTipsText.setText(getString(com.lanlevio.cleaner.R.string.recharging_full_tips1, 1));
        } else if (remainMinutes < 60) {
            fullTipsText.setText(getString(com.lanlevio.cleaner.R.string.recharging_full_tips1, remainMinutes));
        } else if (remainMinutes == 60) {
            fullTipsText.setText(getString(com.lanlevio.cleaner.R.string.recharging_full_tips3, 1));
        } else if (remainMinutes < 120) {
            // Between one and two hours the text takes hours and leftover minutes: 90 becomes 1
            // and 30.
            fullTipsText.setText(getString(com.lanlevio.cleaner.R.string.recharging_full_tips2, 1, remainMinutes - 60));
        } else if (remainMinutes == 120) {
            fullTipsText.setText(getString(com.lanlevio.cleaner.R.string.recharging_full_tips3, 2));
        } else if (remainMinutes < 180) {
            fullTipsText.setText(getString(com.lanlevio.cleaner.R.string.recharging_full_tips2, 2, remainMinutes - 120));
        } else {
            // Estimates of 180 minutes or more are shown as 3 hours.
            fullTipsText.setText(getString(com.lanlevio.cleaner.R.string.recharging_full_tips3, 3));
        }
    }

    private void playSpeedupAnimation() {
        // The end callback switches the layout to the sped-up state. It swaps the ball animation,
        // swaps which texts are visible, and sets the tag. It then recomputes the estimate with
        // the tag in place and reveals the full-page ad.
        speedupAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ballAnimation.cancelAnimation();
                ballAnimation.setImageAssetsFolder("lottie/recharging_speedup_ball/images");
                ballAnimation.setAnimation("lottie/recharging_speedup_ball/data.json");
                ballAnimation.playAnimation();
                rechargingDescText.setVisibility(View.INVISIBLE);
                speedupButton.setVisibility(View.INVISIBLE);
                speedupTitleText.setVisibility(View.VISIBLE);
                speedupSubtitleText.setVisibility(View.VISIBLE);
                speedupAnimation.setTag(1);
                updateTipsText();
                speedupAnimation.setVisibility(View.INVISIBLE);
                fullAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // The animation view is made visible just before playing. It is hidden again in the end
        // callback.
        speedupAnimation.setVisibility(View.VISIBLE);
        speedupAnimation.playAnimation();
    }

    public static void launch(Context context) {
        // Both the enabled switch and the charge guide's enabled flag must be true. A missing
        // charge guide blocks the launch and sends a config-null event tagged with type 9.
        boolean isMatched = ConfigAccessor.isEnabled();
        GuideBundle.GuideSpec switchNetGuide = ConfigAccessor.getChargeGuide();
        boolean isEnd = switchNetGuide != null ? switchNetGuide.enabled : false;
        if (switchNetGuide == null) {
            UmengEvent.create("trigger_popup_config_null").putParam("from", String.valueOf(9)).send();
        }
        if (isMatched && isEnd) {
            Intent i = new Intent(context, PowerConnectedActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The screen is started through a one-shot immutable PendingIntent. If that is
            // cancelled, it falls back to a direct startActivity with the same intent. CLEAR_TASK
            // removes any earlier instance's task.
            PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
                context.startActivity(i);
            }
            SGM.onTriggerPopup(9);
        }
    }
}
