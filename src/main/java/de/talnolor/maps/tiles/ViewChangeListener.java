/*
 * Callback receiving the map offsets, zoom level and scale after each view change.
 */
package de.talnolor.maps.tiles;

public interface ViewChangeListener {

    public void onViewChanged(int xOffset, int yOffset, int zoomLevel, float scale);

}
