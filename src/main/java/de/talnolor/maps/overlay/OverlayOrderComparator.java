package de.talnolor.maps.overlay;

import java.util.Comparator;

/**
 * Class used to sort the overlays to make sure they are drawn in the intended order
 *
 */
class OverlayOrderComparator implements Comparator {

    // Reference to the overlays the comparer is sorting
    final OverlayList overlays;

    OverlayOrderComparator(OverlayList overlays) { this.overlays = overlays; }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Throws ClassCastException for entries that are not MapItems.
        return compareOverlays((MapItem) lhs, (MapItem) rhs);
    }

    /**
     * Function used by the Comparator to decide which overlay needs to be drawn first.
     * Should never be used by other code than the Comparator.
     */
    public int compareOverlays(MapItem overlay1, MapItem overlay2) {
        // Ascending z-index, so an item with 1 sorts before one with 5 and is drawn underneath it.
        return overlay1.getZIndex() - overlay2.getZIndex();
    }
}
