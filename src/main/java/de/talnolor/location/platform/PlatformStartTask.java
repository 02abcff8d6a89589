/*
 * Starts a PlatformUpdates holder on the main looper. Cached fixes are offered first. Live updates
 * are requested only when no cached fix was accepted or a positive limit asks for repeated
 * updates.
 */
package de.talnolor.location.platform;

import android.location.Location;
import android.location.LocationManager;

import de.talnolor.location3.AndroidLocationInfo;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;

class PlatformStartTask implements Runnable {
    final PlatformLocationService.PlatformUpdates request;

    PlatformStartTask(PlatformLocationService.PlatformUpdates request) {
        this.request = request;
    }

    @Override
    public void run() {
        boolean requestCoarse = true;
        LocationInfo location;
        Location last = request.outer.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            location = new AndroidLocationInfo(last);
            // onLocation returning false means the fix was not accepted, so the network fix is
            // tried next.
            requestCoarse = !request.onLocation(location);
        }
        if (requestCoarse) {
            last = request.outer.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                location = new AndroidLocationInfo(last);
                requestCoarse = !request.onLocation(location);
            }
        }
        // Example: an accepted GPS fix with limit 0 ends here without subscribing. With limit
        // 2000, both enabled providers are still subscribed with a 2000 ms minimum interval and no
        // minimum distance.
        if (requestCoarse || request.provider.getLimit() > 0) {
            // subscribe to updates of every enabled provider
            boolean hasReq = false;
            if (request.outer.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                hasReq = true;
                request.outer.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        request.provider.getLimit(), 0f, request.forwarder);
            }
            if (request.outer.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                hasReq = true;
                request.outer.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        request.provider.getLimit(), 0f, request.forwarder);
            }

            // With neither GPS nor network enabled, nothing was subscribed, which is reported as
            // ERR_NO_PROVIDER.
            if (!hasReq) {
                request.onError(LocationServiceListener.LocationError.ERR_NO_PROVIDER);
            }
        }
    }
}
