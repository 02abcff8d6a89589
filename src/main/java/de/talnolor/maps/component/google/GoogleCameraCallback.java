/*
 * Animates the camera to a finished CameraUpdate and hands a GoogleCancelCallback to the
 * animation. That way the stored MapUpdateListener hears about both a completed and an interrupted
 * move.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;

import de.talnolor.maps.MapUpdateListener;
import de.talnolor.maps.overlay.googlemaps.MapReadyCallback;

class GoogleCameraCallback implements MapReadyCallback {

    final GoogleCameraTask task;
    final GoogleMap map;
    final MapUpdateListener updateListener;

    GoogleCameraCallback(GoogleCameraTask task, GoogleMap map, MapUpdateListener updateListener) {
        this.task = task;
        this.map = map;
        this.updateListener = updateListener;
    }

    @Override
    public void onReady(final CameraUpdate update) {
        // On a null update there is no animation, so the update listener is never notified.
        if (update != null) {
            map.animateCamera(update, new GoogleCancelCallback(this));
        }
    }
}
