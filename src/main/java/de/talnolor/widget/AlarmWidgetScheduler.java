/*
 * Keeps home-screen widgets refreshing through AlarmManager, or starts a refresh service at once.
 * start checks whether any placed widget has stored request parameters and reads the "active" and
 * "screen" preferences. If all three allow it, start arms one RTC alarm at WidgetUpdateTask's next
 * update time, and that alarm broadcasts to the widget provider. stop cancels that alarm through
 * an equal PendingIntent. reset and updateWidgets skip the alarm and hand widget ids straight to a
 * service class found by name.
 */
package de.talnolor.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import de.talnolor.android.TalnolorWidgetProvider;
import de.talnolor.data.request.RequestParams;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

class AlarmWidgetScheduler implements WidgetUpdater {

    private final Context context;

    AlarmWidgetScheduler(Context context) {
        this.context = context;
    }

    @Override
    public void reset() {
        updateWidgets(TalnolorWidgetProvider.getAllWidgetIds(context), false);
    }

    @Override
    public void updateWidgets(int[] ids, boolean foreground) {
        // The service class is looked up by name at runtime, so a build without it only logs and
        // skips the refresh instead of failing.
        try {
            Class<? extends Service> clazz =
                    Class.forName("de.talnolor.android.WidgetService").asSubclass(Service.class);
            Intent updateIntent = new Intent(context, clazz);
            // The whole id array travels under the single-id extra key, so the service must read
            // it as an int array.
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids);
            context.startService(updateIntent);
        } catch (ClassNotFoundException e) {
            Log.i("Widget Scheduler", "widget service not found");
        }
    }

    @Override
    public void start() {
        Context context = this.context;
        SharedPreferences prefer = context.getSharedPreferences("prefer",
                Context.MODE_PRIVATE);
        int[] appWidgetIds = TalnolorWidgetProvider.getAllWidgetIds(this.context);
        boolean haveData = false;

        // Stops at the first widget whose stored parameters parse, because one is enough to make
        // an alarm worthwhile.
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

        AlarmManager am = (AlarmManager) this.context.getSystemService(
                Context.ALARM_SERVICE);

        // stop runs first so an alarm armed earlier is replaced rather than doubled. When data
        // exists and "active" is on but "screen" is off, neither branch runs and any earlier alarm
        // stays armed.
        if (haveData && prefer.getBoolean("active", true) && prefer.getBoolean("screen", true)) {
            this.stop();
            am.set(
                    AlarmManager.RTC,
                    WidgetUpdateTask.getNextUpdateTime(this.context),
                    this.createUpdateIntent());
        }

        if (!prefer.getBoolean("active", true) || !haveData) {
            this.stop();
        }
    }

    /**
     * Every call builds an equal intent with request code 0, so the PendingIntent cancelled in
     * stop matches the one passed to the alarm.
     */
    private PendingIntent createUpdateIntent() {
        Intent updateIntent = new Intent(this.context, TalnolorWidgetProvider.class);
        updateIntent.setAction("widget.extra");

        return PendingIntent.getBroadcast(this.context, 0, updateIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void stop() {
        AlarmManager am = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(createUpdateIntent());
        }
    }

}
