/*
 * Handles an alarm for the active connection. It takes the latest connection from
 * ConnectionHistory and, when the intent allows, fetches a rebuilt copy on a new thread through
 * ConnectionFetchTask. onConnectionLoaded compares the alert times of old and new connection for
 * the section named in the intent. If the alert does not move later, the notification is shown and
 * the alert rescheduled; otherwise the new connection becomes active with no notification. The
 * context, connection and intent fields are shared with the fetch task, so handle sets them before
 * loadConnection runs.
 */
package de.talnolor.notification.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import de.talnolor.android.R;
import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.ConnectionHistory;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.main.TalnolorApp;
import de.talnolor.navigation.NavigationConnectionController;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.notification.subscription.StopAlert;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.utils.ConnectionUriBuilder;

/**
 * Handles the active connection alert: reconstructs the latest connection and either shows the
 * alert or takes the updated connection as the active one.
 */
public class ConnectionAlertHandler implements NotificationHandler {

    /**
     * Package-private so that ConnectionFetchTask can read context and connection.
     */
    Context context;
    FullConnection connection;
    private Intent intent;

    @Override
    public void handle(Context context, Intent intent) {
        this.intent = intent;
        this.context = context;
        StoredEntry<FullConnection> se = ConnectionHistory.getInstance().getLatest();
        // Without a history entry, connection stays null, which makes loadConnection skip the
        // fetch.
        if (se != null) {
            connection = se.getValue();
        }
        loadConnection();
    }

    private void loadConnection() {
        // Reconstruction defaults to true when the extra is missing. It also needs a connection to
        // rebuild; otherwise the result callback gets null at once on the calling thread.
        if (intent.getBooleanExtra("de.talnolor.android.notification.extra.RECONSTRUCT_CONNECTION", true)
                && connection != null) {
            new Thread(new ConnectionFetchTask(this)).start();
        } else {
            onConnectionLoaded(null);
        }
    }

    /**
     * Runs on the fetch thread after a reconstruction, and on the caller's thread otherwise. Null
     * means no fresh data, either because none was fetched or because the fetch threw.
     */
    void onConnectionLoaded(FullConnection newConnection) {
        boolean reschedule = false;
        // The section index defaults to 0 and departure to true when the extras are missing.
        int secIdx = intent.getIntExtra("de.talnolor.android.notification.extra.SECTION_IDX", 0);
        boolean isDeparture = intent.getBooleanExtra("de.talnolor.android.notification.extra.IS_DEPARTURE", true);

        if (newConnection != null) {
            FullConnection currentConn = connection;

            TalnolorDateTime oldTime = StopAlert.computeAlertTime(currentConn, currentConn.getPartAt(secIdx), isDeparture, true);
            TalnolorDateTime newTime = StopAlert.computeAlertTime(newConnection, newConnection.getPartAt(secIdx), isDeparture, true);

            // Example: an old alert at 10:00 and a new one at 09:55 or 10:00 keep the old
            // connection and notify now. A new alert at 10:05 stores the new connection as active,
            // skips the notification and passes reschedule as false.
            if (oldTime.getZonedMillis() >= newTime.getZonedMillis()) {
                // no update
                reschedule = true;
                showNotification();
            } else {
                new NavigationConnectionController(context).setActiveConnection(newConnection);
                connection = newConnection;
            }

            // Runs on both branches. After the else branch, connection already points to the new
            // one, so the reminder is looked up for the updated connection.
            updateAlertState(secIdx, isDeparture, reschedule);
        } else {
            // Without a fresh connection, the alert is shown and rescheduled as it was.
            reschedule = true;
            showNotification();
            updateAlertState(secIdx, isDeparture, reschedule);
        }
    }

    private void updateAlertState(int secIdx, boolean isDeparture, boolean reschedule) {
        AlertManager manager = AlertManager.getInstance(context);
        // If no reminder is stored for the connection, nothing is rescheduled.
        ReminderSettings reminder = manager.getAlertForTrip(connection);
        if (reminder != null) {
            manager.rescheduleAlert(reminder, secIdx, isDeparture, reschedule);
        }
    }


    private void showNotification() {
        final String messageText = intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT");

        NotificationCompat.Builder mb = new NotificationCompat.Builder(context, "de.talnolor.android.basis.notification.standardchannel");

        mb.setSmallIcon(R.drawable.haf_push_info_icon)
                .setColor(Color.WHITE)
                .setContentTitle((CharSequence) intent.getExtras().getString("de.talnolor.android.notification.extra.TITLE"))
                .setContentText((CharSequence) messageText)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT_LONG")))
                .setAutoCancel(true);

        final String snoozeText = intent.getExtras().getString("de.talnolor.android.notification.extra.SNOOZE");
        // The snooze button is added only for a non-empty snooze text. Its PendingIntent hands
        // this intent's action and extras to StopAlertSnoozeReceiver, which sets the same alarm
        // again.
        if (snoozeText != null && snoozeText.length() > 0) {
            // With request code 0 and FLAG_UPDATE_CURRENT, a later snooze intent with the same
            // action reuses this PendingIntent and replaces its extras.
            PendingIntent snoozePI = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, StopAlertSnoozeReceiver.class).putExtras(intent).setAction(intent.getAction()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mb.addAction(R.drawable.haf_noti_alert, snoozeText, snoozePI);
        }

        String conRef = intent.getExtras().getString("de.talnolor.android.notification.extra.RECONSTRUCTION_KEY");
        PendingIntent intentMatch;
        // Without a reconstruction key the notification gets no content intent.
        if (conRef != null) {
            intentMatch = PendingIntent.getActivity(context, 0,
                    new Intent(Intent.ACTION_VIEW,
                            ConnectionUriBuilder.buildConnectionUri(context, conRef)).setClass(context, TalnolorApp.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mb.setContentIntent(intentMatch);
        }

        // This same id extra is what StopAlertSnoozeReceiver uses to cancel the notification.
        int id = intent.getExtras().getInt("de.talnolor.android.notification.extra.ID");
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, mb.build());
    }


    /**
     * Listener for the connection reconstruction that ignores all events.
     */
    class EmptyConnectionListener implements RequestListener {

        @Override
        public void onRequestFinished() {

        }

        @Override
        public void onNetworkError(NetworkException message) {

        }

        @Override
        public void onError(RequestError req) {

        }

        @Override
        public void onData(byte[] data) {

        }

        @Override
        public void onRequestCancelled() {

        }
    }
}
