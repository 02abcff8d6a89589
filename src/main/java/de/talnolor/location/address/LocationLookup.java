package de.talnolor.location.address;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.location3.LocationState;

/**
 * Helper to map GeoPoints to Locations.
 */
public class LocationLookup {
    private Context context;

    public LocationLookup(Context context) {
        this.context = context.getApplicationContext();
    }

    public void lookupAsync(GeoPoint point, int mode, LocationCallback callback) {
        startLookup(context, point, mode, callback, false);
    }

    /**
     * Creates a LiveData for this lookup.
     * This works like {@link #lookupAsync(GeoPoint, int, LocationCallback) lookupAsync(point, mode,
     * receiver)},
     * but returns the result as a live datum.
     * <p>
     * This is intended for use with LiveData-aware listeners.
     * If you simply want a callback, consider using {@link #lookupAsync(GeoPoint, int,
     * LocationCallback) lookupAsync(point, mode, receiver)}.
     *
     * @param point The geo location to look up
     * @return A LiveData for the lookup's responses
     */
    public LiveData<LocationState> observe(GeoPoint point) {
        MutableLiveData<LocationState> receiver = new MutableLiveData<>();
        receiver.postValue(LocationState.locating());
        // Mode 98 marks the result as the current position.
        lookupAsync(point, 98, new LiveDataForwarder(this, receiver));
        return receiver;
    }

    /**
     * Looks up a location at a geo position.
     * This may return a NULL value
     *
     * @param point The geo location to look up
     * @param mode  The type of location, like used for location search results
     */
    public Place lookupSync(GeoPoint point, int mode) {
        // The shared result field is not cleared first, and the task runs on the calling thread.
        // The result is always set by the time this returns, because both tasks either deliver
        // before returning or fall back on error.
        startLookup(context, point, mode, listener, true);
        return result;
    }

    private void startLookup(Context context, GeoPoint point, int mode, LocationCallback listener,
                             boolean sync) {
        LocationTask task;

        if (MainConfig.getInstance().isLocationReverseLookupUsesHci()) {
            task = new LocationSearchTask(listener, point, context, mode);
        } else {
            task = new AddressLookupTask(listener, point, context, mode);
        }

        if (!sync) {
            // Each asynchronous lookup runs on its own new thread.
            Thread mid = new Thread(task);
            mid.start();
        } else {
            task.run();
        }
    }

    /**
     * Shared by every synchronous lookup on this instance, so concurrent lookupSync calls
     * overwrite each other's result.
     */
    private LocationCallback listener = new LookupResultStore(this);
    Place result;
}
