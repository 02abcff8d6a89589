package de.talnolor.utils;

import android.content.Context;

import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;

/**
 * Asks the app's location provider once for the current position, for lists and views that show
 * distances; the provider's own request handling limits how often a position is looked up.
 */
public class ThrottledRequestLoader {
    private final Context context;

    public ThrottledRequestLoader(Context context) {
        this.context = context;
    }

    public void fetchRequest(LocationService.LocationCallback callback) {
        LocationProviders.getProvider(context).runRequest(callback);
    }
}
