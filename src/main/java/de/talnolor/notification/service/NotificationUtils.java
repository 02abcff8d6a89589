package de.talnolor.notification.service;

import android.app.Notification;
import android.content.Context;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import de.talnolor.common.R;
import de.talnolor.notification.channel.NotificationChannels;

public class NotificationUtils {

    /**
     * A simple 8-bit counter for the lowest bits of the notification IDs.
     */
    private static byte counter;

    /**
     * Example: 1000 s uptime and counter 3 give 1000 << 8 | 3 = 256003. Not thread-safe, and the
     * shift overflows int after about 97 days of uptime.
     */
    public static int nextId() {
        /*
         * The lowest 8 bits are the counter, while the rest is the time in seconds. This means that
         * we only run into trouble if we send 256 notifications within one second. This is unlikely.
         */
        counter++;
        return (int) (SystemClock.elapsedRealtime() / 1000 << 8 | (counter & 0xFF));
    }

    public static Notification createWidgetUpdateNotification(Context context) {
        NotificationChannels channels = new NotificationChannels(context);
        channels.createWidgetUpdateChannel();

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "de.talnolor.android.basis.notification.widgetupdate");

        mBuilder
                .setSmallIcon(R.drawable.haf_widget_update_icon_small)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(true);

        return mBuilder.build();
    }

}
