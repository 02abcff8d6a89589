package de.talnolor.maps.tiles;

import de.talnolor.data.Location2;

/**
 * Called when a location on the map is long pressed.
 */
public interface LocationLongPressListener {

    void onLocationLongPressed(Location2 location);

}
