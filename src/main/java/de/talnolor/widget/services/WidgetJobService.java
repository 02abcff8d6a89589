/*
 * Starts a widget update job by reading the widget ids and foreground flag from the job extras and
 * handing them to a WidgetJobRunnable on a new thread.
 */
package de.talnolor.widget.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import de.talnolor.utils.ServiceHelper;

/**
 * Only a wrapper which passes parameters to the WidgetJobRunnable
 *
 */
public class WidgetJobService extends JobService {


    @Override
    public boolean onStartJob(JobParameters params) {
        int[] appWidgetId = params.getExtras().getIntArray("appWidgetId");
        boolean widgetIsInForeground = params.getExtras().getBoolean("widget.foreground", false);

        WidgetJobRunnable runnable = new WidgetJobRunnable(this, this, appWidgetId, widgetIsInForeground, params);
        new Thread(runnable).start();
        // Returning true keeps the job open until the runnable calls jobFinished.
        return true;
    }


    @Override
    public boolean onStopJob(JobParameters params) {
        ServiceHelper.stopForegroundCompat(this);
        // Returning false tells the scheduler not to retry a stopped job.
        return false;
    }
}
