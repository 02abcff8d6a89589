/*
 * Runs the inherited widget update for the given widget ids on a worker thread, between foreground
 * handling through ServiceHelper, and then reports the job as done to the scheduler.
 */
package de.talnolor.widget.services;

import android.app.job.JobParameters;
import android.content.Context;

import de.talnolor.utils.ServiceHelper;
import de.talnolor.widget.WidgetUpdateTask;

/**
 * Removes itself from foreground and marks the JobService as finished.
 *
 */
class WidgetJobRunnable extends WidgetUpdateTask {

    final WidgetJobService jobService;
    final boolean foreground;
    final JobParameters jobParameters;

    WidgetJobRunnable(WidgetJobService jobService, Context context, int[] appWidgetIds, boolean foreground, JobParameters jobParameters) {
        super(context, appWidgetIds);
        this.jobService = jobService;
        this.foreground = foreground;
        this.jobParameters = jobParameters;
    }


    @Override
    public void run() {
        ServiceHelper.startForegroundIfNeeded(jobService, foreground);

        super.run();

        ServiceHelper.stopForegroundCompat(jobService);

        // This must come last, since it releases the job once the update has returned; false asks
        // the scheduler not to reschedule it.
        jobService.jobFinished(jobParameters, false);
    }

}
