/*
 * Single-fix request on the fused client. With Play services and permission, it reads the last
 * known location and lets GmsLastLocationHandler finish the request asynchronously; otherwise it
 * finishes at once with null.
 */
package de.talnolor.location.gms;

import de.talnolor.location3.LocationService;

class GmsOneShot extends LocationService.CallbackRequest {
    final GmsLocationService provider;

    GmsOneShot(GmsLocationService provider, LocationService.LocationCallback callback) {
        super(callback);
        this.provider = provider;
    }

    @Override
    public void run() {
        if (provider.isAvailable() && provider.isPermissionGranted()) {
            provider.fusedClient.getLastLocation().addOnCompleteListener(new GmsLastLocationHandler(this));
        } else {
            set(null);
        }
    }
}
