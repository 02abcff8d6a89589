package de.talnolor.maps.tiles;

import de.talnolor.data.Location2;

/**
 * Called when a location on the map is selected.
 */
public interface LocationSelectionListener {

    void onLocationSelected(Location2 location);

}
