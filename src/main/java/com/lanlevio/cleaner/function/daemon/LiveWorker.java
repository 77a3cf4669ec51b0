package com.lanlevio.cleaner.function.daemon;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.to.base.common.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Periodic keep-alive job. The system starting this job starts the app's process again if it was
 * killed; the job itself has nothing to do.
 */
public class LiveWorker extends JobService {
    private static final String TAG = "LiveWorker";

    private static final int JOB_ID = 0x1a7e;

    /**
     * The shortest period JobScheduler allows.
     */
    private static final long PERIOD_MS = TimeUnit.MINUTES.toMillis(15);

    /**
     * Schedules the job once; a job already pending under the same id is left as it is.
     */
    public static void scheduleWork(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == JOB_ID) {
                return;
            }
        }
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, LiveWorker.class))
                .setPeriodic(PERIOD_MS)
                .build();
        int result = scheduler.schedule(jobInfo);
        Logger.debug(TAG, "scheduleWork", result == JobScheduler.RESULT_SUCCESS);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.debug(TAG, "onStartJob");
        // No work left running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
