package de.talnolor.ui.planner.request;

import de.talnolor.data.Location;
import de.talnolor.ui.draganddrop.DropListener;

/**
 * On a drag-and-drop swap, applies the dropped start and target, then refreshes state.
 */
class DragDropSwapListener implements DropListener<Location> {
    final ConnectionRequestScreen planner;

    DragDropSwapListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onDrop(Location start, Location target) {
        planner.connection.setStartLocation(start);
        planner.connection.setTarget(target);
        planner.refreshLocations();
        // The offline observer is refreshed because the locations changed.
        planner.observeOffline();
    }
}
