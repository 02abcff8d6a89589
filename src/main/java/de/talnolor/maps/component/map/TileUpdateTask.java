/*
 * Applies a configured map element to the layer's map view. It attaches the element, sets zoom and
 * rotation, then scrolls to the element's location. The layer's pending element is cleared only
 * when a map view exists.
 */
package de.talnolor.maps.component.map;

import de.talnolor.maps.overlay.mapview.ConfiguredMapElement;

class TileUpdateTask implements Runnable {

    final MapLayer layer;
    final ConfiguredMapElement element;

    TileUpdateTask(final MapLayer mapLayer, final ConfiguredMapElement overlay) {
        this.layer = mapLayer;
        this.element = overlay;
    }

    @Override
    public void run() {
        element.onAttach(layer.mapView);
        if (layer.mapView != null) {
            // A negative zoom keeps the current zoom level; otherwise the value is truncated, so
            // 14.7 becomes level 14.
            if (element.getZoom() >= 0) {
                layer.mapView.setZoomLevel((int) element.getZoom());
            }
            layer.viewport.rotate(element.getBearing(), false);
            // A visible element scrolls animated and reports to its update listener; a hidden one
            // scrolls once the map is ready, without a listener.
            if (element.isVisible()) {
                layer.mapView.getMapScroller().scrollToAnimated(element.getLocation(), element.getUpdateListener());
            } else {
                layer.mapView.getMapScroller().scrollToWhenReady(element.getLocation());
            }
            // Without a map view the element stays pending.
            layer.pendingMapElement = null;
        }
    }
}
