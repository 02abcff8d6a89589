/*
 * Static helpers for app widgets and services: reading a widget's height for the current
 * orientation, and entering or leaving foreground state only on the API levels and conditions the
 * code checks.
 */
package de.talnolor.utils;

import android.app.Notification;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import de.talnolor.notification.service.NotificationUtils;

/**
 * Hilfsklasse um Services einfach zu betreiben
 */
public class ServiceHelper {

    /**
     * Portrait uses the widget's maximum height option and landscape its minimum. The options are
     * in dp, so the value is converted to pixels.
     */
    public static int getWidgetHeight(Context context, int appWidgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        String key = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT : AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT;
        return AppUtils.dpToPx(context, options.getInt(key));
    }

    /** Startet den Service bei Bedarf im Vordergrund. */
    public static void startForegroundIfNeeded(Service service, boolean needsForeground) {
        // Foreground starts only when all three hold: the caller asks for it, the API level is N
        // or higher, and AppUtils.isBackgroundDataRestricted reports true. A fresh notification id
        // comes from NotificationUtils.nextId.
        if (!needsForeground
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || !AppUtils.isBackgroundDataRestricted(service)) {
            return;
        }

        int id = NotificationUtils.nextId();
        Notification notification = NotificationUtils.createWidgetUpdateNotification(service);
        service.startForeground(id, notification);
    }

    public static void stopForegroundCompat(Service service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        // Below N this does nothing. From N on, STOP_FOREGROUND_REMOVE also removes the
        // notification.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }
}
