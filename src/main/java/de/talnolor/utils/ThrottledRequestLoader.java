package de.talnolor.utils;

import android.content.Context;

import de.talnolor.data.request.CancellableTask;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;

/**
 * Fetches the current position for one view or list. Only the newest request of a loader is
 * answered: a request still pending is cancelled when the next one starts.
 */
public class ThrottledRequestLoader {

    private final LocationService service;
    private CancellableTask pending;

    public ThrottledRequestLoader(Context context) {
        service = LocationProviders.getProvider(context);
    }

    public synchronized void fetchRequest(LocationService.LocationCallback callback) {
        if (pending != null) {
            pending.cancel();
        }
        pending = service.runRequest(callback);
    }
}
