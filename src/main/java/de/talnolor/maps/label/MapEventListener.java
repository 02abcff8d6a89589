/*
 * Callback contract for map interactions: clearing, movement, taps, marker and route selection and
 * deselection, and layer changes. Each event except clear carries the affected map element or
 * point.
 */
package de.talnolor.maps.label;

import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.maps.overlay3.StationPoint;
import de.talnolor.maps.overlay3.TripPoint;
import de.talnolor.maps.overlay5.MapOverlay;

/**
 * Listener on map events
 *
 */
public interface MapEventListener {
    void clear();

    void onMapMoved(MapElement mapElement);

    void onMapTapped(MapPoint mapPoint);

    void onMarkerSelected(TripPoint polylineTapEvent);

    void onMarkerDeselected(MapPoint mapPoint);

    void onRouteSelected(StationPoint mapEvent);

    void onRouteDeselected(StationPoint mapPoint);

    void onLayerChanged(MapOverlay overlay, MapPoint mapPoint);
}
