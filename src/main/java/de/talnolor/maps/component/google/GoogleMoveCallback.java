/*
 * Jumps the camera straight to a finished CameraUpdate with moveCamera, without animation. A null
 * update is ignored.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;

import de.talnolor.maps.overlay.googlemaps.MapReadyCallback;

class GoogleMoveCallback implements MapReadyCallback {

    final GoogleCameraTask task;
    final GoogleMap map;

    GoogleMoveCallback(final GoogleCameraTask task, final GoogleMap map) {
        this.task = task;
        this.map = map;
    }

    @Override
    public void onReady(final CameraUpdate update) {
        if (update != null) {
            map.moveCamera(update);
        }
    }
}
