package com.lanlevio.cleaner.function.news;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.to.base.common.Logger;

import java.util.List;

/**
 * Listener of the Baidu content feed with nothing to do by default; a failed load is logged.
 */
public class CPUAdListenerAdapter implements NativeCPUManager.CPUAdListener {

    private static final String TAG = "CPUAdListener";

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
    }

    @Override
    public void onAdError(String message, int statusCode) {
        Logger.info(TAG, "onAdError", message, statusCode);
    }
}
