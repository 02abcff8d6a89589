/*
 * Registers Android notification channels with the system so that notifications can later be
 * posted to them. Every method does its work only on API level 26 (O) and above and does nothing
 * on older versions. The two named channels call createChannel with a fixed id, a name from string
 * resources and an importance level.
 */
package de.talnolor.notification.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import de.talnolor.common.R;

public class NotificationChannels {

    private Context context;

    public NotificationChannels(Context context) {
        this.context = context;
    }

    public void createStandardChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("de.talnolor.android.basis.notification.standardchannel",
                    context.getString(R.string.haf_nav_title_alerts), NotificationManager.IMPORTANCE_HIGH);
        }
    }

    public void createWidgetUpdateChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("de.talnolor.android.basis.notification.widgetupdate",
                    context.getString(R.string.haf_widget_update_channel_name), NotificationManager.IMPORTANCE_MIN);
        }
    }

    public void createChannel(String id, String name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            // getSystemService can return null; in that case the channel is not registered and no
            // error is raised.
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

}
