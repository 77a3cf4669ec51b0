package app.ui.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.entry.MainEntryKey;
import com.lanlevio.cleaner.speedtest.AdManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Network optimisation: runs the speed probe (speedtest.AdManager) while its animation plays,
 * then shows the measured download speed on the common result page, or that there is no network.
 */
public class NetOptimizeActivity extends BaseResultActivity {
    private static final long WORK_MS = 3000;

    public static void start(Activity activity) {
        activity.startActivity(buildIntent(activity, NetOptimizeActivity.class, false));
    }

    /**
     * From outside an activity (the resident notification): always in a new task.
     */
    public static void startNewTask(Context context) {
        Intent intent = buildIntent(context, NetOptimizeActivity.class, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithSource(Activity activity, int source) {
        activity.startActivity(buildIntent(activity, NetOptimizeActivity.class, true, source));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_optimize;
    }

    @Override
    String getEntryKey() {
        return MainEntryKey.NETWORK;
    }

    @Override
    int getTitleRes() {
        return R.string.net_optimize_title;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ImageView icon = findViewById(R.id.iv_net_optimize);
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotate);
        onWorkStarted();
        // Downloads the speed-test file; the measured speed is there when the animation ends if
        // the download finished in time, else getSpeed gives its estimate.
        AdManager.getInstance().runSpeedTest();
        addDisposable(Observable.timer(WORK_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        findViewById(R.id.iv_net_optimize).clearAnimation();
                        onOptimized(AdManager.getInstance().getSpeed());
                    }
                }));
    }

    /**
     * speedKbps: kbit/s, or a negative value without a network.
     */
    private void onOptimized(double speedKbps) {
        if (speedKbps < 0) {
            showResult(getString(R.string.net_optimize_offline_title), getString(R.string.net_optimize_offline_desc), 0);
            return;
        }
        double kiloBytes = speedKbps / 8;
        String speed = kiloBytes >= 1024
                ? String.format(Locale.getDefault(), "%.1f MB/s", kiloBytes / 1024)
                : String.format(Locale.getDefault(), "%.0f KB/s", kiloBytes);
        showResult(getString(R.string.net_optimize_result_title), getString(R.string.net_optimize_result_desc, speed), 0);
    }
}
