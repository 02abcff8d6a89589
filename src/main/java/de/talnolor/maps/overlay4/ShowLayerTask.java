/*
 * Runs on the main thread after showLayer. It hides the replaced layer and adds the overlay's
 * current layer unless a removal is pending. When bounds were parsed, it then moves the camera to
 * them.
 */
package de.talnolor.maps.overlay4;

import de.talnolor.maps.component.MapOptions;

class ShowLayerTask implements Runnable {
    final ReachabilityOverlay owner;
    final ReachabilityOverlay.ReachabilityLayer layer;

    ShowLayerTask(ReachabilityOverlay owner, ReachabilityOverlay.ReachabilityLayer layer) {
        this.owner = owner;
        this.layer = layer;
    }

    @Override
    public void run() {
        if (layer != null) {
            owner.mapScreen.hideRoute(layer);
        }
        if (!owner.pending) {
            // owner.layer is read at run time, so the layer added is whichever is current then,
            // not necessarily the one created alongside this task.
            owner.mapScreen.addMapTarget(owner.layer);
        }
        if (owner.bounds != null) {
            MapOptions options = new MapOptions().setPolygons(owner.bounds);
            owner.mapScreen.showCameraUpdate(options);
        }
    }
}
