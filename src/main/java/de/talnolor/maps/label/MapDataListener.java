/*
 * Callback that receives the MapLifecycle whose map data changed.
 */
package de.talnolor.maps.label;

import de.talnolor.maps.overlay3.MapLifecycle;

public interface MapDataListener {
    void onMapDataChanged(MapLifecycle mapDataProvider);
}
