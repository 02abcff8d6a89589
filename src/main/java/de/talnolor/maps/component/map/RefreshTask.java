/*
 * Detaches the given tile overlay when run. A null overlay makes the task do nothing.
 */
package de.talnolor.maps.component.map;

import de.talnolor.maps.overlay.TileOverlay;

class RefreshTask implements Runnable {

    final MapLayer layer;
    final TileOverlay overlay;

    RefreshTask(final MapLayer layer, final TileOverlay overlay) {
        this.layer = layer;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (overlay != null) {
            overlay.onDetach();
        }
    }
}
