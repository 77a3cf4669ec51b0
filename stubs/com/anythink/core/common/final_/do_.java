// Stand-in for the TopOn (AnyThink) mediation SDK core: the SDK's context (application context,
// app id and key given at init) and its main-thread runner, under the obfuscated names the
// project calls. init is what app.ad.model.AdStatsReporter (the SDK's entry) calls.
package com.anythink.core.common.final_;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class do_ {
    private static final do_ INSTANCE = new do_();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private String appKey;

    /** the SDK context */
    public static do_ strictfp__2() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getSdkVersion() {
        return "stand-in";
    }

    /** the application context, null before init */
    public synchronized Context final__4() {
        return context;
    }

    /** the app id */
    public synchronized String throws__2() {
        return appId;
    }

    /** the app key */
    public synchronized String protected__2() {
        return appKey;
    }

    /** runs the task on the main thread: at once when already there */
    public void interface__16(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }
}
