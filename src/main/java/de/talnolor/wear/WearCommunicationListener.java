/*
 * Receives wearable messages, data changes and channels. Tracking messages carry a serialized
 * tracking entry as UTF-8 bytes and are sent to Tracking inside their own short session. A changed
 * item at the initial-sync path starts a full sync on a new thread. Channels under the
 * internet-access path are passed to WearBootstrap, and the service context gets the app's locale.
 */
package de.talnolor.wear;

import android.content.Context;

import com.google.android.gms.wearable.WearableListenerService;

import de.talnolor.tracking.Tracking;
import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.StringTools;
import de.talnolor.utils.TrackingNames;

public class WearCommunicationListener extends WearableListenerService {

    private static final String TRACKING_EVENT = "/talnolor/tracking/event";
    private static final String TRACKING_SCREEN = "/talnolor/tracking/screen";
    private static final String DATA_INITIAL_SYNC = "/talnolor/config/initial_sync";


    @Override
    public void onMessageReceived(com.google.android.gms.wearable.MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // Messages on any other path are ignored.
        switch (messageEvent.getPath()) {
            case TRACKING_EVENT:
                sendTrackingEvent(messageEvent.getData());
                break;
            case TRACKING_SCREEN:
                sendTrackingScreen(messageEvent.getData());
                break;
        }
    }

    @Override
    public void onDataChanged(com.google.android.gms.wearable.DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);

        for (com.google.android.gms.wearable.DataEvent event : dataEvents) {
            // Type 1 is DataEvent.TYPE_CHANGED, so deleted items never start a sync.
            if (event.getType() == 1) {
                String path = event.getDataItem().getUri().getPath();
                switch (path) {
                    case DATA_INITIAL_SYNC:
                        // The sync sleeps between its steps, so it runs on its own thread and does
                        // not block this callback.
                        new Thread(new InitialSyncTask(this)).start();
                        break;
                }
            }
        }
    }

    private void sendTrackingEvent(byte[] bytes) {
        try {
            // The payload is decoded as UTF-8 and then deserialized. Any exception, including a
            // failed cast, drops the message without tracking it.
            TrackingEntry trackingEntry = (TrackingEntry) ByteArrayTools.deserialize(StringTools.toUtf8String(bytes));

            // Each forwarded event is wrapped in its own session, which ends right after the
            // single event.
            int sessionId = Tracking.startSession(getApplicationContext());
            Tracking.trackEvent(trackingEntry.getName(), TrackingNames.toTrackingParams(trackingEntry.getParams()));
            Tracking.endSession(sessionId);
        } catch (Exception ignored) {
        }
    }

    private void sendTrackingScreen(byte[] bytes) {
        try {
            TrackingEntry trackingEntry = (TrackingEntry) ByteArrayTools.deserialize(StringTools
                    .toUtf8String(bytes));
            int sessionId = Tracking.startSession(getApplicationContext());
            // Same as sendTrackingEvent, but logged as a screen view with a null first argument.
            Tracking.trackScreen(null, trackingEntry.getName(), TrackingNames.toTrackingParams(trackingEntry.getParams()));
            Tracking.endSession(sessionId);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onChannelOpened(com.google.android.gms.wearable.ChannelClient.Channel channel) {
        super.onChannelOpened(channel);
        // Only channels under this path prefix are read for configuration. Other channels are left
        // alone.
        if (channel.getPath().startsWith("/talnolor/internetaccess/")) {
            WearBootstrap.readConfig(this, channel);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the service's resources use the locale the app applies.
        super.attachBaseContext(AppUtils.applyLocale(newBase));
    }
}
