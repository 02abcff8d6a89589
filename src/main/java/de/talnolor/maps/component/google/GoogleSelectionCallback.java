/*
 * Reports the place found for a tap near the my-location marker to the map's event listener. The
 * found place is wrapped in a StationPoint and passed on as a map tap.
 */
package de.talnolor.maps.component.google;

import de.talnolor.data.Place;
import de.talnolor.location.address.LocationCallbackAdapter;
import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.overlay3.StationPoint;

class GoogleSelectionCallback extends LocationCallbackAdapter<MapEventListener> {

    final GoogleLocationCallback callback;

    GoogleSelectionCallback(final GoogleLocationCallback callback, final MapEventListener eventListener) {
        super(eventListener);
        this.callback = callback;
    }

    @Override
    protected void deliver(final MapEventListener item, final Place location) {
        item.onMapTapped(new StationPoint(location));
    }
}
