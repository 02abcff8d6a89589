/*
 * Callback that receives the map item reported as selected.
 */
package de.talnolor.maps.tiles;

import de.talnolor.maps.overlay.MapItem;

public interface ItemSelectionListener {

    void onItemSelected(MapItem item);

}
