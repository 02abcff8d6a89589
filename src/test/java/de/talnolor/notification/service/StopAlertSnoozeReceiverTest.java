/*
 * Tests StopAlertSnoozeReceiver on its own under Robolectric. A notification with id 17 is posted,
 * and a STOP_ALERT intent carrying that id and the alert type DEFAULT is passed straight to
 * onReceive. The notification manager and the next scheduled alarm are then read through shadows.
 * The alarm must target ConnectionAlertNotificationReceiver with the same id and action, and fire
 * between four and five minutes after a time taken just before the call.
 */
package de.talnolor.notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.storage.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The snooze button of a stop alert: the alert's notification goes away and the alert is handed
 * to ConnectionAlertNotificationReceiver again four minutes later, with the same extras.
 */
@RunWith(RobolectricTestRunner.class)
public class StopAlertSnoozeReceiverTest {

    @Test
    public void snoozeCancelsAlertAndReschedulesIt() {
        Context context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification alert = new NotificationCompat.Builder(context, "alerts")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentText("Get off at the next stop").build();
        // Id 17 links this notification to the ID extra of the snooze intent, which the receiver
        // is expected to cancel by.
        nm.notify(17, alert);

        Intent snooze = new Intent("de.talnolor.android.notification.STOP_ALERT");
        snooze.putExtra("de.talnolor.android.notification.extra.ID", 17);
        snooze.putExtra("de.talnolor.android.notification.extra.ALERT_TYPE", "DEFAULT");
        // The start time is taken before onReceive, so the trigger time minus this value covers
        // the snooze delay plus the time the call takes.
        long before = new TalnolorDateTime().getZonedMillis();
        new StopAlertSnoozeReceiver().onReceive(context, snooze);

        assertNull("the alert notification is still shown", shadowOf(nm).getNotification(17));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertNotNull("no alarm for the snoozed alert", alarm);
        Intent again = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ConnectionAlertNotificationReceiver.class.getName(), again.getComponent().getClassName());
        assertEquals(17, again.getIntExtra("de.talnolor.android.notification.extra.ID", 0));
        assertEquals("de.talnolor.android.notification.STOP_ALERT", again.getAction());
        long delay = alarm.getTriggerAtMs() - before;
        // 4 * 60 * 1000 is 240000 ms and 5 * 60 * 1000 is 300000 ms, so a trigger exactly 240000
        // ms after the start passes and one at 300000 ms fails.
        assertTrue("fires after " + delay + " ms", delay >= 4 * 60 * 1000 && delay < 5 * 60 * 1000);
    }
}
