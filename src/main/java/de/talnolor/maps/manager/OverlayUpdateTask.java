/*
 * Runs on the main thread with an OverlayLoader's marker results. It removes the previous marker
 * overlay from the screen and stores the newly shown markers as the manager's overlay, or clears
 * the overlay when the result is null.
 */
package de.talnolor.maps.manager;

import de.talnolor.maps.MapMarker;

import de.talnolor.maps.overlay2.AbstractMapLoader;

import java.util.Vector;

class OverlayUpdateTask implements Runnable {
    final MapLayerManager.LoadResultListener listener;
    final Vector items;

    OverlayUpdateTask(MapLayerManager.LoadResultListener listener, Vector items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void run() {
        if (listener.manager.mapOverlay != null) {
            listener.manager.mapScreen.removeMapObject(listener.manager.mapOverlay);
        }
        if (items != null) {
            // The items are copied into a new Vector before they are shown.
            listener.manager.mapOverlay = (AbstractMapLoader) listener.manager.mapScreen.showMarkers(new Vector<MapMarker>(items));
        } else {
            listener.manager.mapOverlay = null;
        }
    }
}
