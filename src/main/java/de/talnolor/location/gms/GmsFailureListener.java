/*
 * Registered by GmsUpdates.start on the last-location task. When that task fails, it reports to
 * the same updates holder: ERR_NO_PROVIDER if device location mode is off, and ERR_NOT_AVAILABLE
 * otherwise.
 */
package de.talnolor.location.gms;

import de.talnolor.location3.LocationServiceListener;

// Reports an error if the last known location could not be obtained
class GmsFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final GmsLocationService.GmsUpdates updates;

    GmsFailureListener(GmsLocationService.GmsUpdates updates) {
        this.updates = updates;
    }

    @Override
    public void onFailure(Exception e) {
        if (!updates.outer.isLocationModeOn()) {
            updates.onError(LocationServiceListener.LocationError.ERR_NO_PROVIDER);
        } else {
            updates.onError(LocationServiceListener.LocationError.ERR_NOT_AVAILABLE);
        }
    }
}
