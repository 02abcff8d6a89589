package de.talnolor.utils;

import android.content.Context;
import android.os.SystemClock;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;

/**
 * Hands the current position to a callback, asking the location service at most once per interval:
 * within it, the last position found is handed on again.
 */
public class ThrottledRequestLoader {

    private static final long INTERVAL_MILLIS = 10000;

    private static LocationInfo lastLocation;
    private static long lastTime;

    private final Context context;

    public ThrottledRequestLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void fetchRequest(final LocationService.LocationCallback callback) {
        LocationInfo recent;
        synchronized (ThrottledRequestLoader.class) {
            recent = lastLocation != null && SystemClock.elapsedRealtime() - lastTime < INTERVAL_MILLIS ? lastLocation : null;
        }
        if (recent != null) {
            callback.set(recent);
            return;
        }
        LocationProviders.getProvider(context).runRequest(location -> {
            if (location != null) {
                synchronized (ThrottledRequestLoader.class) {
                    lastLocation = location;
                    lastTime = SystemClock.elapsedRealtime();
                }
            }
            callback.set(location);
        });
    }
}
