/*
 * Schedules a periodic JobScheduler job for this service; onStartJob finishes at once, so the only
 * effect is that the system starts the process each period.
 */
package com.priletro.lib_pullalive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * Keep-alive job: a periodic job that wakes the app's process; the job itself has no work.
 */
public class JobAliveService extends JobService {

    /**
     * start always schedules under this fixed id, so calling it again replaces the earlier job
     * instead of adding another.
     */
    private static final int JOB_ID = 1;

    public static void start(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The period is 15 minutes (900000 ms), and because the job is not persisted it is dropped
        // on reboot.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JobAliveService.class))
                .setPeriodic(15 * 60 * 1000)
                .setPersisted(false)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false reports the work as done, so the system releases the job right away.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
