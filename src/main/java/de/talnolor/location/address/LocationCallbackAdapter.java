package de.talnolor.location.address;

import de.talnolor.data.Place;
import de.talnolor.utils.AppUtils;

import java.lang.ref.WeakReference;

/**
 * Adapter that translates all locating callbacks to a call to a worker method.
 * The call target is retained weakly, so the callback only gets called if the object
 * is still alive.
 *
 * @param <T> Type of the callback receiver
 */
public abstract class LocationCallbackAdapter<T> implements LocationCallback {
    final WeakReference<T> targetRef;

    public LocationCallbackAdapter(T target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void onResult(Place location) {
        dispatch(location);
    }

    private void dispatch(final Place location2) {
        // The target is checked before posting, so a collected target is skipped; it may still be
        // collected before the posted delivery runs.
        if (targetRef.get() != null) {
            AppUtils.runOnUiThread(new DeliveryRunnable(this, location2));
        }
    }

    protected abstract void deliver(T target, Place result);
}
