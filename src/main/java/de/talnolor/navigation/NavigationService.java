/*
 * Runs navigation for the active connection as a foreground service. On creation it reads the
 * active connection and its request parameters, builds a SimpleNavigationManager, initializes it
 * and listens to its events. A started event puts the service in the foreground, while stop and
 * destination events end it. Progress updates rewrite the text of the ongoing notification.
 * Clients reach the manager through the NavigationBinder returned from onBind.
 */
package de.talnolor.navigation;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.main.TalnolorApp;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationEventListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.notification.channel.NotificationChannels;
import de.talnolor.notification.service.NotificationUtils;

public class NavigationService extends Service {

    /**
     * Taken once per class load, so startForeground and every progress update address the same
     * notification.
     */
    private static final int NOTIFICATION_ID = NotificationUtils.nextId();
    NavigationManager navigationManager;
    private androidx.core.app.NotificationCompat.Builder notificationBuilder;
    private androidx.core.app.NotificationManagerCompat notificationManagerCompat;


    private static NavigationManager createManager(Context context, FullConnection connection, ConnectionRequest requestParams) {
        return new SimpleNavigationManager(context, connection, requestParams);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManagerCompat = androidx.core.app.NotificationManagerCompat.from(this);
        NavigationConnectionController connector = new NavigationConnectionController(this);
        // Both values are null when no connection is active. They are passed to the manager as
        // they are.
        navigationManager = createManager(this, connector.getActiveConnection(), connector.getActiveRequestParams());
        // The initialization result arrives through NavigationServiceCallback, which starts
        // navigation right away in background mode.
        navigationManager.initialize(new NavigationServiceCallback(this));
        navigationManager.addListener(new NavigationServiceListener());
        // The builder must exist before onStartCommand, which builds the foreground notification
        // from it, and before progress updates change its text.
        notificationBuilder = createNotificationBuilder();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started through startForegroundService must call startForeground promptly.
        // START_NOT_STICKY keeps the system from recreating the service after it has been killed.
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
        return START_NOT_STICKY;
    }

    private androidx.core.app.NotificationCompat.Builder createNotificationBuilder() {

        PendingIntent intent = createContentIntent();

        // Notification channels exist only from Android O on. Older versions ignore the channel id
        // given to the builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannels channels = new NotificationChannels(NavigationService.this);
            channels.createChannel("talnolor-navigate-channel", getString(R.string.haf_navigation), android.app.NotificationManager.IMPORTANCE_HIGH);
        }

        return new androidx.core.app.NotificationCompat.Builder(NavigationService.this, "talnolor-navigate-channel")
                .setColor(androidx.core.content.ContextCompat.getColor(this, de.talnolor.style.R.color.haf_primary))
                .setContentTitle(this.getText(R.string.haf_navigation))
                .setPriority(2)
                .setShowWhen(false)
                .setContentIntent(intent)
                .setSmallIcon(de.talnolor.android.R.drawable.haf_push_info_icon)
                .setOngoing(true);
    }

    private PendingIntent createContentIntent() {

        Intent appIntent = new Intent("de.talnolor.android.action.SHOW_NAVIGATION",
                null, this, TalnolorApp.class);
        // SINGLE_TOP together with CLEAR_TOP reuses an existing TalnolorApp activity when the
        // notification is tapped, instead of stacking a new one.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // An immutable PendingIntent cannot have its intent filled in or changed by the component
        // that fires it.
        return PendingIntent.getActivity(this, 10, appIntent, PendingIntent.FLAG_IMMUTABLE);
    }


    @Override
    public IBinder onBind(Intent intent) {

        // Each bind gets a new binder object, but every binder hands out the same
        // navigationManager field.
        return new NavigationBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context) {
        NavigationConnectionController connectionController = new NavigationConnectionController(context);
        FullConnection connection = connectionController.getActiveConnection();
        // Nothing starts when no connection is active or the active connection is already over.
        if (connection != null && !NavigationUtil.isConnectionOver(connection)) {
            Intent serviceIntent = new Intent(context, NavigationService.class);
            androidx.core.content.ContextCompat.startForegroundService(context, serviceIntent);
        }
    }

    private class NavigationServiceListener implements NavigationEventListener {
        @Override
        public boolean onEvent(NavigationEvent event) {
            switch (event) {
                case NAVIGATION_STARTED:
                    // Starting the service again leads to onStartCommand, which moves it to the
                    // foreground with the notification.
                    androidx.core.content.ContextCompat.startForegroundService(getApplicationContext(),
                            new Intent(getApplicationContext(), NavigationService.class));
                    break;
                case NAVIGATION_STOPPED:
                case DESTINATION_REACHED:
                    // Removes the notification together with the foreground state, then stops. A
                    // client that is still bound keeps the service alive until it unbinds.
                    stopForeground(true);
                    stopSelf();
                    break;
            }
            // Returns false for every event, including those the switch does not handle.
            return false;
        }

        @Override
        public void onProgressChanged(int progress, int max) {
            FullConnection connection = navigationManager.getRoute();
            // The banner text comes from the current route plus progress and max. Reposting under
            // the same id updates the notification in place.
            String bannerText = NavigationUtil.getBannerText(NavigationService.this, connection, progress, max);
            notificationBuilder.setContentText(bannerText);
            notificationManagerCompat.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    public class NavigationBinder extends Binder {

        public NavigationManager getNavigationManager() {
            return navigationManager;
        }
    }

}
