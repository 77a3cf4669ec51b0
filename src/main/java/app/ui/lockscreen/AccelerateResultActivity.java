package app.ui.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.InstalledAppsViewModel;
import com.lanlevio.cleaner.model.AppInfo;
import com.lanlevio.cleaner.model.entry.MainEntryKey;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.view.adapter.MainEntryAdapter;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Phone speed-up: finds the installed user apps, stops their background processes and shows the
 * memory freed on the common result page. Started by a tap on its button, or at once when opened
 * with auto (notification, guide popup, permission wall).
 */
public class AccelerateResultActivity extends BaseResultActivity {
    /**
     * The work is shown at least this long, so the animation can be seen.
     */
    private static final long MIN_WORK_MS = 2500;

    private ImageView boostIcon;
    private TextView statusText;
    private TextView actionButton;
    private List<AppInfo> apps = new ArrayList<>();
    private boolean appsLoaded;
    private boolean started;

    public static void start(Context context, boolean auto) {
        context.startActivity(buildIntent(context, AccelerateResultActivity.class, auto));
    }

    public static void startWithSource(Activity activity, boolean auto, int source) {
        activity.startActivity(buildIntent(activity, AccelerateResultActivity.class, auto, source));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accelerate_result;
    }

    @Override
    String getEntryKey() {
        return MainEntryKey.SPEEDUP;
    }

    @Override
    int getTitleRes() {
        return R.string.accelerate_title;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        boostIcon = findViewById(R.id.iv_accelerate);
        statusText = findViewById(R.id.tv_accelerate_status);
        actionButton = findViewById(R.id.btn_accelerate);
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBoost();
            }
        });
        statusText.setText(R.string.accelerate_scanning);
        InstalledAppsViewModel viewModel = new ViewModelProvider(this).get(InstalledAppsViewModel.class);
        viewModel.installedApps.observe(this, new Observer<List<AppInfo>>() {
            @Override
            public void onChanged(List<AppInfo> appInfos) {
                apps = new ArrayList<>(appInfos);
                appsLoaded = true;
                statusText.setText(getString(R.string.accelerate_found, apps.size()));
                actionButton.setEnabled(true);
                if (isAuto()) {
                    startBoost();
                }
            }
        });
        viewModel.loadInstalledApps();
    }

    private void startBoost() {
        if (started || !appsLoaded) {
            return;
        }
        started = true;
        onWorkStarted();
        actionButton.setVisibility(View.INVISIBLE);
        statusText.setText(R.string.accelerate_running);
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        boostIcon.startAnimation(rotate);
        final Context appContext = getApplicationContext();
        final List<AppInfo> targets = apps;
        addDisposable(Observable.fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() {
                        return BackgroundApps.stop(appContext, targets);
                    }
                }).subscribeOn(Schedulers.io())
                .zipWith(Observable.timer(MIN_WORK_MS, TimeUnit.MILLISECONDS), new BiFunction<Long, Long, Long>() {
                    @Override
                    public Long apply(Long freed, Long tick) {
                        return freed;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long freed) {
                        onBoostDone(freed);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        onBoostDone(0L);
                    }
                }));
    }

    private void onBoostDone(long freed) {
        boostIcon.clearAnimation();
        // The grid shows the speed-up entry as done from now on.
        MainEntryAdapter.finished = true;
        CharSequence title = freed > 0 ? getString(R.string.accelerate_result_freed, FileUtils.formatFileSize(freed))
                : getString(R.string.accelerate_result_title);
        showResult(title, getString(R.string.accelerate_result_desc, apps.size()), CommonCleanResultFragment.RESULT_FROM_SPEED);
    }
}
