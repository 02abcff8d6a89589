/*
 * Animates the map to frame whichever of the connection's start and target are set, with traffic
 * shown. Nothing happens when neither place is set or when no map was given.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;

import java.util.ArrayList;
import java.util.List;

class MapViewportRunnable implements Runnable {
    final ConnectionRequestScreen planner;
    final BasicMapScreen map;

    MapViewportRunnable(ConnectionRequestScreen planner, BasicMapScreen map) {
        this.planner = planner;
        this.map = map;
    }

    @Override
    public void run() {
        // The capacity is 2 because at most the start and the target are added.
        List<GeoPoint> locations = new ArrayList<>(2);
        if (planner.connection.getStartLocation() != null) {
            locations.add(planner.connection.getStartLocation().getCoordinates());
        }
        if (planner.connection.getTarget() != null) {
            locations.add(planner.connection.getTarget().getCoordinates());
        }
        if (!locations.isEmpty() && map != null) {
            // When only one place is set, the bounds are built from that single point.
            map.animateToBounds(new MapOptions()
                    .setTrafficEnabled(true)
                    .setPolygons(locations.toArray(new GeoPoint[locations.size()])));
        }
    }
}
