/*
 * Receives the location result requested by GoogleMapLoader and turns it into a camera update for
 * the waiting MapReadyCallback. It prefers the device position when the compass option is on and
 * that position lies inside the map's visible area. Next it uses the single configured point.
 * Failing both, it falls back to the owner's bounds update, using the width and height captured
 * when load was called.
 */
package de.talnolor.maps.overlay.googlemaps;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import de.talnolor.data.GeoPoint;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.utils.MapBubbleRenderer;

class LoadCallback implements LocationService.LocationCallback {
    final GoogleMapLoader owner;
    final MapConfig map;
    final MapReadyCallback callback;
    final int width, height;

    LoadCallback(GoogleMapLoader owner, MapConfig map, MapReadyCallback callback, int width, int height) {
        this.owner = owner;
        this.map = map;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void set(LocationInfo data) {
        CameraPosition.Builder position = CameraPosition.builder();

        // data is checked for null before its coordinate is read, so a missing location falls
        // through to the next branches.
        if (owner.settings.isCompassEnabled() && data != null && MapBubbleRenderer.isInVisibleArea(data.getCoordinate(), map)) {
            GeoPoint location = data.getCoordinate();
            position.target(new LatLng(location.getLatitude(), location.getLongitude()));
        } else if (owner.settings.getPolygons() != null && owner.settings.getPolygons().length == 1) {
            GeoPoint location = owner.settings.getPolygons()[0];
            position.target(new LatLng(location.getLatitude(), location.getLongitude()));
        } else {
            // The return keeps onReady from being called a second time with a position-based
            // update.
            callback.onReady(owner.buildBounds(width, height));
            return;
        }

        if (owner.settings.getMinZoom() != null) position.bearing(owner.settings.getMinZoom());
        if (owner.settings.getMaxZoom() != null) position.tilt(owner.settings.getMaxZoom());
        // Unlike CameraMapElement, a negative zoom is passed to the builder here as it is.
        if (owner.settings.getZoom() != null) position.zoom(owner.settings.getZoom());
        callback.onReady(CameraUpdateFactory.newCameraPosition(position.build()));
    }
}
