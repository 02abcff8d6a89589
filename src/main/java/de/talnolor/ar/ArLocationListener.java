/*
 * Receives location updates and passes a fix on to the activity only when it is non-null and was
 * recorded within the last ten minutes; null or stale fixes are dropped silently.
 */
package de.talnolor.ar;

import android.location.Location;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;

class ArLocationListener implements LocationService.LocationCallback {

    final ARActivity activity;

    ArLocationListener(ARActivity act) {
        activity = act;
    }

    @Override
    public void set(LocationInfo locationInfo) {
        if (locationInfo != null) {
            final Location loc = locationInfo.getLocation();

            // use location if not older than 10 minutes
            if ((System.currentTimeMillis() - loc.getTime()) < (10 * 60 * 1000)) {
                // A fix 9 minutes old (540000 ms) passes, while one exactly 10 minutes old (600000
                // ms) fails because the test is strict.
                activity.onLocation(loc);
            }
        }
    }

}
