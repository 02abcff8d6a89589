/*
 * Routes each broadcast this provider gets to the shared updater from
 * WidgetUpdaterFactory.getInstance. Header taps refresh only the tapped widget and pass true to
 * updateWidgets. The scheduled alarm refreshes every placed widget, and system updates refresh the
 * ids the system gives; both pass false. Enabling the first widget starts the updater and
 * disabling the last one stops it.
 */
package de.talnolor.android;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import de.talnolor.widget.WidgetUpdaterFactory;

/**
 * The home-screen widget provider: hands system updates, header taps ("widget.online") and the
 * scheduled alarm ("widget.extra") on to the widget updater.
 */
public class TalnolorWidgetProvider extends AppWidgetProvider {

    /**
     * Asks the widget manager for every widget placed for this provider; the alarm branch uses it
     * because it reads no id from its intent.
     */
    public static int[] getAllWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, TalnolorWidgetProvider.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("widget.online".equals(action)) {
            // A header tap that carries no widget id yields INVALID_APPWIDGET_ID and is dropped
            // without any update.
            int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
                WidgetUpdaterFactory.getInstance(context).updateWidgets(new int[]{id}, true);
            }
        } else if ("widget.extra".equals(action)) {
            WidgetUpdaterFactory.getInstance(context).updateWidgets(getAllWidgetIds(context), false);
        } else {
            // Every other action, including the system's update, enable and disable broadcasts,
            // goes to the base class, which dispatches them to the overrides below.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetUpdaterFactory.getInstance(context).updateWidgets(appWidgetIds, false);
    }

    @Override
    public void onEnabled(Context context) {
        WidgetUpdaterFactory.getInstance(context).start();
    }

    @Override
    public void onDisabled(Context context) {
        WidgetUpdaterFactory.getInstance(context).stop();
    }
}
