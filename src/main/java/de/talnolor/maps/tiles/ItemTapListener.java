/*
 * Callback for a tapped map item, returning a boolean to its caller.
 */
package de.talnolor.maps.tiles;

import de.talnolor.maps.overlay.MapItem;

public interface ItemTapListener {

    boolean onItemTapped(MapItem item);

}
