package app.ui.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.viewmodel.InstalledAppsViewModel;
import com.lanlevio.cleaner.model.AppInfo;
import com.lanlevio.cleaner.model.entry.MainEntryKey;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.CoolingScanResultFragment;
import com.lib.common.utils.CpuTemperature;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone cooling: shows the CPU temperature and the installed user apps in CoolingScanResultFragment;
 * cooling (the fragment's button, pressed by itself when opened with auto) stops their background
 * processes and then shows the common result page.
 */
public class CoolingResultActivity extends BaseResultActivity {

    private List<AppInfo> apps = new ArrayList<>();

    public static void start(Context context, boolean auto) {
        context.startActivity(buildIntent(context, CoolingResultActivity.class, auto));
    }

    public static void startWithSource(Activity activity, boolean auto, int source) {
        activity.startActivity(buildIntent(activity, CoolingResultActivity.class, auto, source));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooling_result;
    }

    @Override
    String getEntryKey() {
        return MainEntryKey.COOLING;
    }

    @Override
    int getTitleRes() {
        return R.string.cooling_title;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TextView temperatureText = findViewById(R.id.tv_cooling_temperature);
        float temperature = CpuTemperature.getCpuTemperature();
        // 0 means the sensor could not be read.
        if (temperature > 0) {
            temperatureText.setText(getString(R.string.cooling_temperature, temperature));
        } else {
            temperatureText.setVisibility(View.GONE);
        }

        // The fragment shares this view model: it lists installedApps and posts appCount 0 once
        // its rows are gone.
        InstalledAppsViewModel viewModel = new ViewModelProvider(this).get(InstalledAppsViewModel.class);
        viewModel.installedApps.observe(this, new Observer<List<AppInfo>>() {
            @Override
            public void onChanged(List<AppInfo> appInfos) {
                // A copy: the fragment empties the list it is given.
                apps = new ArrayList<>(appInfos);
            }
        });
        viewModel.appCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                if (count != null && count == 0) {
                    onCoolingDone();
                }
            }
        });
        if (savedInstanceState == null) {
            CoolingScanResultFragment fragment = new CoolingScanResultFragment();
            Bundle args = new Bundle();
            args.putBoolean(CoolingScanResultFragment.ARG_AUTO_COOLING, isAuto());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_cooling, fragment)
                    .commitAllowingStateLoss();
        }
        viewModel.loadInstalledApps();
    }

    private void onCoolingDone() {
        final Context appContext = getApplicationContext();
        final List<AppInfo> targets = apps;
        addDisposable(Completable.fromAction(new Action() {
            @Override
            public void run() {
                BackgroundApps.stop(appContext, targets);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action() {
            @Override
            public void run() {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
            }
        }));
        findViewById(R.id.fl_cooling).setVisibility(View.GONE);
        showResult(getString(R.string.cooling_result_title), getString(R.string.cooling_result_desc, targets.size()),
                CommonCleanResultFragment.RESULT_FROM_COOLING);
    }
}
