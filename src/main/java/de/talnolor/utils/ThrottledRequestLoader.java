package de.talnolor.utils;

import android.content.Context;
import android.os.SystemClock;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;

/**
 * Fetches the device's position for views that show distances; a position found within the last
 * few seconds is handed out again instead of asking the location service once more.
 */
public class ThrottledRequestLoader {

    private static final long MAX_AGE_MS = 10000;

    private static LocationInfo lastLocation;
    private static long lastTime;

    private final Context context;

    public ThrottledRequestLoader(Context context) {
        this.context = context;
    }

    public void fetchRequest(final LocationService.LocationCallback callback) {
        synchronized (ThrottledRequestLoader.class) {
            // elapsedRealtime is not moved by wall-clock changes, so a position under 10 seconds
            // old is reused as it is.
            if (lastLocation != null && SystemClock.elapsedRealtime() - lastTime < MAX_AGE_MS) {
                callback.set(lastLocation);
                return;
            }
        }
        // The request runs outside the lock, so callers that arrive meanwhile each start their own
        // request.
        LocationProviders.getProvider(context).runRequest(location -> {
            // A null result keeps the cached position but still reaches the callback.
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
