/*
 * Applies one MapLoader's camera request to the fragment's GoogleMap, once the map can take it. If
 * the map, its laid-out size or its view is not there yet, it stores the loader as the fragment's
 * pending request and attaches a layout listener instead. Otherwise it asks the loader to compute
 * the update for the view's width and height. It then picks one of three callbacks: an animated
 * move that notifies an update listener, an animated move, or an instant move. The loader's
 * visibility and whether it has an update listener decide which one.
 */
package de.talnolor.maps.component.google;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import de.talnolor.maps.MapUpdateListener;
import de.talnolor.maps.overlay.googlemaps.MapLoader;

class GoogleCameraTask implements Runnable {

    final GoogleMapFragment fragment;
    final MapLoader loader;

    GoogleCameraTask(GoogleMapFragment fragment, MapLoader loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void run() {
        final GoogleMap map = fragment.getMap();
        final View mapView = fragment.getView();

        // All three are needed: the map to move, a measured size, and the view whose width and
        // height the loader uses to fit the camera.
        if (map != null && fragment.hasLaidOutSize() && mapView != null) {
            // The request is being served now, so it no longer stays stored as pending on the
            // fragment.
            fragment.pendingRequest = null;
            if (loader.isVisible()) {
                final MapUpdateListener updateListener = loader.getUpdateListener();
                if (updateListener != null) {
                    GoogleCameraCallback cameraCallback = new GoogleCameraCallback(
                            this,
                            map,
                            updateListener);
                    loader.load(
                            fragment.context,
                            fragment.mapConfig,
                            mapView.getWidth(),
                            mapView.getHeight(),
                            cameraCallback);
                } else {
                    GoogleAnimateCallback animateCallback = new GoogleAnimateCallback(
                            this,
                            map);
                    loader.load(
                            fragment.context,
                            fragment.mapConfig,
                            mapView.getWidth(),
                            mapView.getHeight(),
                            animateCallback);
                }
            } else {
                // A loader that is not visible gets an instant jump with no animation and no
                // listener call.
                GoogleMoveCallback moveCallback = new GoogleMoveCallback(
                        this,
                        map);
                loader.load(
                        fragment.context,
                        fragment.mapConfig,
                        mapView.getWidth(),
                        mapView.getHeight(),
                        moveCallback);
            }
        } else {
            // The loader is stored until the map is laid out.
            fragment.pendingRequest = loader;
            fragment.attachLayoutListener();
        }
    }
}
