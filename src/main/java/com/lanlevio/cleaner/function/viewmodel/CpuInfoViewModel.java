package com.lanlevio.cleaner.function.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.baidu.mobads.CpuInfoManager;

public class CpuInfoViewModel extends AndroidViewModel {

    public MutableLiveData<String> cpuInfoUrl = new MutableLiveData<>();

    public CpuInfoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 请求信息流url
     * example：1022
     */
    public void loadCpuInfoUrl(int adScene) {
        CpuInfoManager.getCpuInfoUrl(getApplication(), "", adScene, new CpuInfoManager.UrlListener() {
            @Override
            public void onUrl(String url) {
                cpuInfoUrl.postValue(url);
            }
        });
    }

    /**
     * 请求信息流url
     * example：1022
     */
    public void loadDefaultCpuInfoUrl() {
        CpuInfoManager.getCpuInfoUrl(getApplication(), "", 1022, url -> {
            cpuInfoUrl.postValue(url);
        });
    }
}
