/*
 * Callback receiving the Place reported as selected on the map.
 */
package de.talnolor.maps.tiles;

import de.talnolor.data.Place;

public interface LocationSelectionListener {

    void onLocationSelected(Place location);

}
