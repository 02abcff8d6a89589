/*
 * Applies a drag-and-drop swap. Both places are written into the connection first, then the
 * location fields are refreshed and observeOffline is called.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.data.Place;
import de.talnolor.ui.draganddrop.DropListener;

class DragDropSwapListener implements DropListener<Place> {
    final ConnectionRequestScreen planner;

    DragDropSwapListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onDrop(Place start, Place target) {
        planner.connection.setStartLocation(start);
        planner.connection.setTarget(target);
        // The refresh comes after both setters, so the fields show the new start and target as a
        // pair.
        planner.refreshLocations();
        planner.observeOffline();
    }
}
