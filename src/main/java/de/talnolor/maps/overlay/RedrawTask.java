/*
 * Runs on a new thread from refreshAsync. It deselects every overlay and posts a redraw, then
 * selects the given item, so that item ends up selected.
 */
package de.talnolor.maps.overlay;

import de.talnolor.maps.view.MapView;

class RedrawTask implements Runnable{

    final OverlayList overlays;
    final MapView mapView;
    final MapItem overlay;

    RedrawTask(OverlayList overlays, MapView mapView, MapItem overlay) {
        this.overlays = overlays;
        this.mapView = mapView;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlays.refresh(mapView);
        if (overlay != null)
            overlay.setSelected(true);
    }
}
