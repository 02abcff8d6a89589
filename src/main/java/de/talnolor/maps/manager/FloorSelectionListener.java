package de.talnolor.maps.manager;

import de.talnolor.data.DataView;
import de.talnolor.maps.floorchooser.FloorChooserView;
import de.talnolor.maps.overlay2.RouteOverlay;

class FloorSelectionListener implements FloorChooserView.OnFloorSelectedListener {
    final IndoorMapLevelManager manager;

    FloorSelectionListener(IndoorMapLevelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFloorSelected(DataView selectedFloor) {
        // Connections are requested or reused only when the current loader is a route overlay.
        if (manager.level instanceof RouteOverlay) {
            // A cached connection for the floor key is shown directly without a new request.
            if (selectedFloor != null && manager.connectionCache.containsKey(selectedFloor.getKey())) {
                manager.screen.removeMapObject(manager.level);
                manager.screen.showConnection(manager.connectionCache.get(selectedFloor.getKey()));
            } else {
                manager.requestConnection(((RouteOverlay) manager.level).getRoute(), selectedFloor);
            }
        }
        // The level is selected in every case, also after starting a request.
        manager.selectLevel(selectedFloor);
    }
}
