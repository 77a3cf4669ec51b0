/*
 * Reports a heartbeat event while the app has a started activity. A single-thread scheduler ticks
 * once per second, and each tick in the foreground adds one to a counter. Every intervalSeconds-th
 * counted tick sends an event through SdkApi.doDotAction. Foreground state is read from
 * ActivityStackManager at construction and then updated by its start and stop callbacks.
 */
package final_.break_.switch_.service;

import android.app.Activity;

import com.to.base.common.Logger;
import com.to.base.network2.EventParams;
import com.to.base.network2.SdkApi;

import app.lifecycle.ActivityStackManager;
import com.lib.common.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 心跳上报任务
 */
public class HeartBeatTask implements ActivityStackManager.ActivityLifecycleListener, Runnable {

    private static final int DEFAULT_INTERVAL = 30;
    private ScheduledExecutorService executor;
    private int intervalSeconds = DEFAULT_INTERVAL;
    /**
     * Counts foreground seconds only, so time spent in the background does not advance the next
     * heartbeat.
     */
    private long beatCount;
    private EventParams heartBeatRequest;
    private boolean isForeground;

    private static class SingletonHolder {
        private static final HeartBeatTask instance = new HeartBeatTask();
    }

    public static HeartBeatTask getInstance() {
        return SingletonHolder.instance;
    }

    private HeartBeatTask() {
        isForeground = ActivityStackManager.getInstance().hasStartedActivities();
        ActivityStackManager.getInstance().addListener(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {

        isForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Stays true while another activity is still started.
        isForeground = ActivityStackManager.getInstance().hasStartedActivities();
    }

    public synchronized void start(int intervalSeconds) {

        // Only the first call takes effect, and its interval stays for the life of the instance.
        if (executor != null) {
            Logger.debug("ToSdk", "ExecutorService already started!");
            return;
        }

        // Zero or negative falls back to 30 seconds.
        this.intervalSeconds = intervalSeconds > 0 ? intervalSeconds : DEFAULT_INTERVAL;
        executor = new ScheduledThreadPoolExecutor(
            1, new ThreadFactoryBuilder().setNameFormat("heart_beat-pool-%d").build()
        );
        executor.scheduleAtFixedRate(this, 0, 1000, TimeUnit.MILLISECONDS);
        Logger.debug("ToSdk", "start heart beat, interval = " + intervalSeconds);
    }

    @Override
    public void run() {

        if (!isForeground) {
            return;
        }

        beatCount++;
        // With an interval of 30, sends at counts 30, 60, 90 and so on.
        if (beatCount % intervalSeconds == 0) {
            sendHeartBeat();
            Logger.debug("ToSdk", "upload heart beat, seconds = " + beatCount);
        }
    }

    private void sendHeartBeat() {

        // Built once on the first send and reused; its parameter holds the interval in effect at
        // that time.
        if (heartBeatRequest == null) {
            heartBeatRequest = new EventParams.Builder()
                .setEventId("1000000037")
                .setParam1(String.valueOf(intervalSeconds))
                .build();
        }

        SdkApi.doDotAction("", heartBeatRequest, null);
    }
}
