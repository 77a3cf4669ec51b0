package com.lib.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.lib.common.ActivityStack;

import java.util.Objects;

/**
 * Holds the single application instance and feeds ActivityStack from the activity lifecycle.
 */
public class BaseApplication extends MultiDexApplication {

    public static String ab = "";

    public static String sAdTestFlag;

    protected static BaseApplication sInstance;

    protected long mLaunchTimestamp;

    /**
     * @return BaseApplication Instance
     * @throws NullPointerException if BaseApplication init fails
     */
    public static BaseApplication getInstance() {
        // Fails fast instead of returning null when neither onCreate nor setApplication has run.
        if(sInstance == null) {
            throw new NullPointerException("please inherit BaseApplication or call setApplication.");
        }
        return sInstance;
    }

    /**
     * Each call registers another set of lifecycle callbacks. Calling it more than once pushes
     * each created activity more than once.
     */
    public static synchronized void setApplication(BaseApplication application) {
        sInstance = application;

        sInstance.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Pushing on create and removing on destroy keeps every activity that is not yet
            // destroyed in the stack, stopped ones included.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //add Activity when created
                ActivityStack.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove Activity when destroyed
                ActivityStack.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * @return process name
     */
    protected String getCurrentProcessName() {
        // Stays empty when no running process has this pid.
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if(processInfo.pid == pid) {
                currentProcName = processInfo.processName;
            }
        }
        return currentProcName;
    }

    public long getLaunchTimestamp() {
        return mLaunchTimestamp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
        // Wall-clock milliseconds, taken after super.onCreate and setApplication.
        mLaunchTimestamp = System.currentTimeMillis();
    }

    protected boolean isMainProcess() {
        // The main process carries the package name. Processes declared with a suffix such as
        // ":remote" do not match.
        return Objects.equals(getPackageName(), getCurrentProcessName());
    }

}
