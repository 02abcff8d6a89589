/*
 * Contract for objects that deliver an initial camera update through MapReadyCallback and report
 * visibility and an update listener.
 */
package de.talnolor.maps.overlay.googlemaps;

import android.content.Context;

import de.talnolor.maps.MapUpdateListener;
import de.talnolor.maps.overlay2.MapConfig;

public interface MapLoader {
    void load(Context context, MapConfig map, int width, int height, MapReadyCallback callback);
    boolean isVisible();
    MapUpdateListener getUpdateListener();
}
