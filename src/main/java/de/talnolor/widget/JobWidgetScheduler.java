/*
 * Schedules widget refreshes as JobScheduler jobs that run WidgetJobService. Every job uses id 0,
 * and stop cancels all of this app's jobs, so at most one refresh job is pending at a time.
 * updateWidgets queues an immediate job for the given ids. start first clears pending jobs. It
 * then queues a job delayed until WidgetUpdateTask's next update time, but only when a placed
 * widget has stored request parameters and the "active" and "screen" preferences are on.
 */
package de.talnolor.widget;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PersistableBundle;

import de.talnolor.android.TalnolorWidgetProvider;
import de.talnolor.data.request.RequestParams;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.widget.services.WidgetJobService;

class JobWidgetScheduler implements WidgetUpdater {

    private final Context context;
    private final JobScheduler jobScheduler;

    JobWidgetScheduler(Context context) {
        this.context = context;
        this.jobScheduler = context.getSystemService(JobScheduler.class);
    }

    @Override
    public void reset() {
        updateWidgets(TalnolorWidgetProvider.getAllWidgetIds(context), false);
    }

    @Override
    public void updateWidgets(int[] ids, boolean foreground) {
        // A zero override deadline lets the job run right away without waiting for other
        // constraints.
        JobInfo.Builder jobInfoBuilder = buildJobInfo(ids, foreground)
                .setOverrideDeadline(0);
        jobScheduler.schedule(jobInfoBuilder.build());
    }

    @Override
    public void start() {
        SharedPreferences prefer = context.getSharedPreferences("prefer", Context.MODE_PRIVATE);
        boolean isActive = prefer.getBoolean("active", true);

        int[] appWidgetIds = TalnolorWidgetProvider.getAllWidgetIds(context);
        boolean haveData = false;

        if (appWidgetIds != null && appWidgetIds.length > 0) {
            KeyValueStore store = Storage.open("widgetdata");
            for (int appWidgetId : appWidgetIds) {
                RequestParams reqData = RequestParams.parse(store.getString(String.valueOf(appWidgetId)));
                if (reqData != null) {
                    haveData = true;
                    break;
                }
            }
        }

        // Cancelling first means a change in preferences or widgets always removes the old job,
        // even when nothing new is scheduled.
        stop();

        if (haveData && isActive && prefer.getBoolean("screen", true)) {
            long offset = WidgetUpdateTask.getNextUpdateTime(context) - System.currentTimeMillis();
            // A next update time already in the past gives a negative offset, which is clamped so
            // the job becomes eligible at once.
            offset = Math.max(0, offset);
            String message = "Scheduling update in " + offset / 1000 + "s";

            JobInfo.Builder jobInfoBuilder = buildJobInfo(appWidgetIds, false)
                    .setMinimumLatency(offset);
            if (Build.VERSION.SDK_INT >= 26) {
                // The battery-not-low constraint exists only from API 26 on, so earlier versions
                // schedule without it.
                jobInfoBuilder.setRequiresBatteryNotLow(true);
            }

            jobScheduler.schedule(jobInfoBuilder.build());
        }
    }

    @Override
    public void stop() {
        jobScheduler.cancelAll();
    }

    /**
     * The same job id 0 is used every time, so scheduling again replaces any pending job with that
     * id. The ids and the foreground flag reach the service through the job extras.
     */
    private JobInfo.Builder buildJobInfo(int[] appWidgetId, boolean foreground) {
        ComponentName componentName = new ComponentName(context, WidgetJobService.class);
        PersistableBundle extras = new PersistableBundle();
        extras.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        extras.putBoolean("widget.foreground", foreground);

        return new JobInfo.Builder(0, componentName)
                .setExtras(extras);
    }

}
