/*
 * Receives fused-client events for a GmsUpdates holder through the weak wrapper and feeds them
 * into it. Each result contributes its newest fix. A report that location is unavailable becomes
 * an error chosen by whether device location mode is on.
 */
package de.talnolor.location.gms;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import de.talnolor.location3.AndroidLocationInfo;
import de.talnolor.location3.LocationServiceListener;

class GmsUpdateCallback extends com.google.android.gms.location.LocationCallback {
    final GmsLocationService.GmsUpdates updates;

    GmsUpdateCallback(GmsLocationService.GmsUpdates updates) {
        this.updates = updates;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        super.onLocationResult(result);
        // Only the last location of a batch is used; earlier fixes in the same result are dropped.
        if (result.getLastLocation() != null) {
            updates.onLocation(new AndroidLocationInfo(result.getLastLocation()));
        }
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        super.onLocationAvailability(availability);
        if (!availability.isLocationAvailable()) {
            if (!updates.outer.isLocationModeOn()) {
                updates.onError(LocationServiceListener.LocationError.ERR_NO_PROVIDER);
            } else {
                updates.onError(LocationServiceListener.LocationError.ERR_NOT_AVAILABLE);
            }
        }
    }
}
