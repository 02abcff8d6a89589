/*
 * Runs a finished CameraUpdate as an animated camera move on the given GoogleMap. It does nothing
 * when the update is null.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;

import de.talnolor.maps.overlay.googlemaps.MapReadyCallback;

class GoogleAnimateCallback implements MapReadyCallback {

    final GoogleCameraTask task;
    final GoogleMap map;

    GoogleAnimateCallback(final GoogleCameraTask task, final GoogleMap map) {
        this.task = task;
        this.map = map;
    }

    @Override
    public void onReady(final CameraUpdate update) {
        if (update != null) {
            map.animateCamera(update);
        }
    }
}
