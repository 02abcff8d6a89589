/*
 * Callback receiving the Place reported for a long press.
 */
package de.talnolor.maps.tiles;

import de.talnolor.data.Place;

public interface LocationLongPressListener {

    void onLocationLongPressed(Place location);

}
