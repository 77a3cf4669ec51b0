package com.lanlevio.cleaner.function.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.model.AppInfo;
import com.lib.common.base.BaseApplication;
import com.lib.common.rx.SchedulingTransformer;
import com.to.base.common.Logger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsViewModel extends AndroidViewModel {

    public final MutableLiveData<List<AppInfo>> installedApps = new MutableLiveData<>();

    public final MutableLiveData<Integer> appCount = new MutableLiveData<>();

    public InstalledAppsViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadInstalledApps() {
        Observable.<List<PackageInfo>>create(emitter -> {
            PackageManager pm = BaseApplication.getInstance().getPackageManager(); // 初始化 准备获取所有的应用信息
            long startTime = System.currentTimeMillis();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);// getInstalledPackages方法获取所有的应用信息 也包含 系统自带应用 0代表什么都没有 也可以换成PackageManager.GET_ACTIVITIES
            long endTime = System.currentTimeMillis();
            Logger.debug(InstalledAppsViewModel.class.getSimpleName(), "getInstalledPackages took time = " + (endTime - startTime));
            emitter.onNext(packageInfoList);
            emitter.onComplete();
        }).map(packageInfoList -> {
            List<AppInfo> appInfos = new ArrayList<>(); // 只保留非系统应用
            long startTime = System.currentTimeMillis();
            for (PackageInfo packageInfo : packageInfoList) {
                String packageName = packageInfo.packageName;
                boolean tmpisAppSystem = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                if (tmpisAppSystem || packageName.equals(getApplication().getPackageName())) {
                    continue;
                }
                appInfos.add(new AppInfo(packageInfo, true));
            }
            long endTime = System.currentTimeMillis();
            Logger.debug(InstalledAppsViewModel.class.getSimpleName(), "filterNotSystemApps took time = " + (endTime - startTime));
            return appInfos;
        }).compose(new SchedulingTransformer<List<AppInfo>>()).subscribe(installedApps::setValue, Throwable::printStackTrace);
    }


}
