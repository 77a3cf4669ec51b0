package com.lanlevio.cleaner.speedtest;

import com.lanlevio.cleaner.function.battery.BatteryMonitor;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.guide.GuideTrigger;
import com.lib.common.base.BaseApplication;
import com.lib.common.concurrent.ThreadFactoryBuilder;
import com.lib.sensors.SensorsTracker;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AutoStartManager implements Runnable {
    private ScheduledExecutorService scheduler;

    private AutoStartManager() {
    }

    private void placeholder() {
    }

    public static AutoStartManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void start() {
        if (scheduler != null) {
            return;
        }

        scheduler = new ScheduledThreadPoolExecutor(1,
                new ThreadFactoryBuilder().setNameFormat("heart_beat-pool-%d").build());
        scheduler.scheduleAtFixedRate(this, 0, 60, TimeUnit.MINUTES);
    }

    @Override
    public void run() {
        UmengEvent.create("active_background_process").send();
        placeholder();
        BatteryMonitor.getInstance().start();
        GuideTrigger.start(BaseApplication.getInstance());
        SensorsTracker.getInstance().trackEvent("protectProcess", null);
    }

    private static class SingletonHolder {
        private static final AutoStartManager INSTANCE = new AutoStartManager();
    }
}
