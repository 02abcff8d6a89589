/*
 * Decides what a map tap means once the current device location is known. A tap near the
 * my-location marker is turned into a lookup of the place at that location. Any other tap is
 * passed on as a plain background tap.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import de.talnolor.data.GeoPoint;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;

class GoogleLocationCallback implements LocationService.LocationCallback {

    final GoogleMapFragment.MapTapListener listener;
    final LatLng latLng;

    GoogleLocationCallback(final GoogleMapFragment.MapTapListener listener, final LatLng latLng) {
        this.listener = listener;
        this.latLng = latLng;
    }

    @Override
    public void set(final LocationInfo locationInfo) {
        GoogleMap map = listener.fragment.getMap();
        // All three must hold for the station lookup. A missing event listener, a missing map or a
        // tap away from the marker falls through to the background-tap path.
        if (listener.fragment.eventListener != null && map != null && listener.isNearLocationMarker(latLng, locationInfo)) {
            // select map station and notify listener
            GeoPoint location = locationInfo.getCoordinate();
            listener.fragment.mapPreferences.lookupAsync(location, 98, new GoogleSelectionCallback(this, listener.fragment.eventListener));
        } else {
            // map background tap
            listener.notifyMapTap(latLng);
        }
    }
}
