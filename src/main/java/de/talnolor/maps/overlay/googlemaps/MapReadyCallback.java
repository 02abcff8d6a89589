/*
 * Receives the camera update a MapLoader produces; GoogleMapLoader may pass null.
 */
package de.talnolor.maps.overlay.googlemaps;

import com.google.android.gms.maps.CameraUpdate;

public interface MapReadyCallback {
    void onReady(CameraUpdate cameraUpdate);
}
