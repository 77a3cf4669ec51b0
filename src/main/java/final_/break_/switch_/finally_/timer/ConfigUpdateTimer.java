/*
 * A singleton that refreshes remote configuration on a fixed schedule. Once start is called, a
 * single background thread calls RemoteConfig.fetchConfig every 8 hours.
 */
package final_.break_.switch_.finally_.timer;

import com.to.base.common.Logger;

import app.remoteconfig.RemoteConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 配置定时拉取
 */
public class ConfigUpdateTimer {
    /**
     * 定时拉取配置
     */
    private static final long updateIntervalSeconds = 8 * 60 * 60; //8h
    private static final String timerTag = "ConfigUpdateTimer";


    public static ConfigUpdateTimer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void start(){
        // Each call to start creates its own executor and schedule.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Logger.debug(timerTag,"scheduleAtFixedRate","run");
                //拉取配置
                RemoteConfig.fetchConfig(null);
            }
        },updateIntervalSeconds,updateIntervalSeconds,TimeUnit.SECONDS);
    }

    private static class SingletonHolder {
        private static final ConfigUpdateTimer INSTANCE = new ConfigUpdateTimer();
    }

    private ConfigUpdateTimer() { }

}
