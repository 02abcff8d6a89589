/*
 * Single-fix request on LocationManager that finishes synchronously within run. It reads the
 * cached GPS fix, then the cached network fix if GPS has none. It passes the first fix found to
 * set, or null when the manager is missing, permission is absent or neither provider has a fix.
 */
package de.talnolor.location.platform;

import android.location.Location;
import android.location.LocationManager;

import de.talnolor.location3.AndroidLocationInfo;
import de.talnolor.location3.LocationService;

class PlatformOneShot extends LocationService.CallbackRequest {
    final PlatformLocationService provider;

    PlatformOneShot(PlatformLocationService provider, LocationService.LocationCallback callback) {
        super(callback);
        this.provider = provider;
    }

    @Override
    public void run() {
        AndroidLocationInfo lastLocation = null;
        if (provider.isAvailable() && provider.isPermissionGranted()) {
            // No new fix is requested here; only cached ones are read.
            Location last = provider.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                // GPS provider was aware of no location -> try with the network provider
                last = provider.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                lastLocation = new AndroidLocationInfo(last);
            }
        }

        set(lastLocation);
    }
}
