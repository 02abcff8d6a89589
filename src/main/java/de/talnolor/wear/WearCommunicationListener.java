package de.talnolor.wear;

import android.content.Context;

import com.google.android.gms.wearable.WearableListenerService;

import de.talnolor.tracking.Tracking;
import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.TextUtils2;
import de.talnolor.utils.TrackingNames;

public class WearCommunicationListener extends WearableListenerService {

    private static final String TRACKING_EVENT = "/talnolor/tracking/event";
    private static final String TRACKING_SCREEN = "/talnolor/tracking/screen";
    private static final String DATA_INITIAL_SYNC = "/talnolor/config/initial_sync";


    @Override
    public void a(com.google.android.gms.wearable.s messageEvent) {
        super.a(messageEvent);
        switch (messageEvent.a()) {
            case TRACKING_EVENT:
                sendTrackingEvent(messageEvent.b());
                break;
            case TRACKING_SCREEN:
                sendTrackingScreen(messageEvent.b());
                break;
        }
    }

    @Override
    public void a(com.google.android.gms.wearable.k dataEvents) {
        super.a(dataEvents);

        for (com.google.android.gms.wearable.j event : dataEvents) {
            if (event.b() == 1) {
                String path = event.a().a().getPath();
                switch (path) {
                    case DATA_INITIAL_SYNC:
                        new Thread(new InitialSyncTask(this)).start();
                        break;
                }
            }
        }
    }

    private void sendTrackingEvent(byte[] bytes) {
        try {
            TrackingEntry trackingEntry = (TrackingEntry) ByteArrayTools.deserialize(TextUtils2.toUtf8String(bytes));

            int sessionId = Tracking.startSession(getApplicationContext());
            Tracking.trackEvent(trackingEntry.getName(), TrackingNames.toTrackingParams(trackingEntry.getParams()));
            Tracking.endSession(sessionId);
        } catch (Exception ignored) {
        }
    }

    private void sendTrackingScreen(byte[] bytes) {
        try {
            TrackingEntry trackingEntry = (TrackingEntry) ByteArrayTools.deserialize(TextUtils2
                    .toUtf8String(bytes));
            int sessionId = Tracking.startSession(getApplicationContext());
            Tracking.trackScreen(null, trackingEntry.getName(), TrackingNames.toTrackingParams(trackingEntry.getParams()));
            Tracking.endSession(sessionId);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void a(com.google.android.gms.wearable.f.a channel) {
        super.a(channel);
        if (channel.b().startsWith("/talnolor/internetaccess/")) {
            WearBootstrap.requestConfig(this, channel);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applyLocale(newBase));
    }
}
