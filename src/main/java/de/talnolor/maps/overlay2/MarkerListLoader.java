/*
 * Map loader that shows a fixed list of markers and no routes.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;

import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapOverlayListener;

import java.util.Vector;

public class MarkerListLoader extends AbstractMapLoader {

    private Vector<MapMarker> sourceMarkers;

    MarkerListLoader(Context context, Vector<MapMarker> pMarkers, MapOverlayListener pMapOverlayListener) {
        super(context, pMapOverlayListener);
        sourceMarkers = pMarkers;
    }

    @Override
    protected void loadItems() {
        // Items are always empty; a null source gives an empty marker list, otherwise a copy, so
        // later changes to the source vector do not reach this loader.
        items = new Vector<>();
        if (sourceMarkers != null) {
            markers = new Vector<>(sourceMarkers);
        } else {
            markers = new Vector<>();
        }
    }
}
