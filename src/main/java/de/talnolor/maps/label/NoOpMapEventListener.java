/*
 * Implements every MapEventListener callback with an empty body. It can be passed wherever a
 * listener is required so that nothing happens, or subclassed to override only the events that
 * matter.
 */
package de.talnolor.maps.label;

import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.maps.overlay3.StationPoint;
import de.talnolor.maps.overlay3.TripPoint;
import de.talnolor.maps.overlay5.MapOverlay;

public class NoOpMapEventListener implements MapEventListener {

    @Override
    public void clear() {

    }

    @Override
    public void onMapMoved(MapElement event) {

    }

    @Override
    public void onMapTapped(MapPoint me) {

    }

    @Override
    public void onMarkerSelected(TripPoint polylineTapEvent) {

    }

    @Override
    public void onRouteSelected(StationPoint station) {

    }

    @Override
    public void onLayerChanged(MapOverlay layer, MapPoint overlaypoint) {

    }

    @Override
    public void onMarkerDeselected(MapPoint point) {

    }

    @Override
    public void onRouteDeselected(StationPoint mapPoint) {

    }

}
