package de.talnolor.maps.overlay2;

import android.content.Context;
import android.graphics.Color;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.overlay5.PolylineStyles;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Draws a footpath, e.g. the walk from the current position to a selected place, as one dotted
 * line without markers. Removing it from the map also clears the footwalk marker.
 */
public class FootwalkMapObject extends AbstractMapLoader {

    private final List<GeoPoint> path;

    public FootwalkMapObject(Context context, List<GeoPoint> path, MapOverlayListener listener) {
        super(context, listener);
        // Copying the list keeps later changes to the caller's list from changing the drawn line.
        // A null path becomes an empty one, which draws nothing.
        this.path = path != null ? new ArrayList<>(path) : new ArrayList<GeoPoint>();
    }

    @Override
    protected void loadItems() {
        items = new Vector<>();
        // A path needs at least a start and an end point to be drawn.
        if (path.size() >= 2) {
            de.talnolor.maps.RouteOverlay line = new de.talnolor.maps.RouteOverlay(path, Color.TRANSPARENT, Color.DKGRAY);
            line.setLineStyle(PolylineStyles.LineStyle.DOTTED);
            items.add(line);
        }
        // This list is always empty, so the path shows no start or end marker.
        markers = new Vector<>();
    }
}
