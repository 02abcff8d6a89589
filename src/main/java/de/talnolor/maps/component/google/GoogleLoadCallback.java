/*
 * Applies a finished CameraUpdate to the map at once with moveCamera, without animation. A null
 * update leaves the camera where it is.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;

import de.talnolor.maps.overlay.googlemaps.MapReadyCallback;

class GoogleLoadCallback implements MapReadyCallback {

    final GoogleMapFragment fragment;
    final GoogleMap map;

    GoogleLoadCallback(final GoogleMapFragment googleMapFragment, final GoogleMap map) {
        this.fragment = googleMapFragment;
        this.map = map;
    }

    @Override
    public void onReady(final CameraUpdate update) {
        if (update != null) {
            map.moveCamera(update);
        }
    }
}
