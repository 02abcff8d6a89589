/*
 * Ends a GmsOneShot. A successful, non-null last location is wrapped as AndroidLocationInfo and
 * passed to set. A failed task or a missing location passes null, since completion listeners also
 * run on failure.
 */
package de.talnolor.location.gms;

import android.location.Location;

import de.talnolor.location3.AndroidLocationInfo;
import de.talnolor.location3.LocationInfo;

// Receives the last known location
class GmsLastLocationHandler implements com.google.android.gms.tasks.OnCompleteListener<Location> {
    final GmsOneShot owner;

    GmsLastLocationHandler(GmsOneShot owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Location> locationF) {
        LocationInfo location = null;
        if (locationF.isSuccessful() && locationF.getResult() != null) {
            location = new AndroidLocationInfo(locationF.getResult());
        }
        owner.set(location);
    }
}
