/*
 * Stand-in for com.register.DJobService of an outside keep-alive SDK that is not served by any
 * registry. schedule() books a periodic job that wakes the process; the job itself has no work and
 * finishes at once. The service must be declared in the manifest with
 * android.permission.BIND_JOB_SERVICE.
 */
package com.register;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public class DJobService extends JobService {

    private static final String TAG = "DJobService";
    private static final int JOB_ID = 0x444a;
    private static final long PERIOD_MS = 15 * 60 * 1000L;

    /** Books the periodic job once; a job already booked is kept. */
    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == JOB_ID) {
                return;
            }
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, DJobService.class))
                .setPeriodic(PERIOD_MS)
                .build();
        try {
            scheduler.schedule(job);
        } catch (IllegalArgumentException e) {
            // the service is not declared in the manifest
            Log.w(TAG, "job not scheduled", e);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
