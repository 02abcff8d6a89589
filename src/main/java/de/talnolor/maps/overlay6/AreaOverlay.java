/*
 * Keeps the points and two colours read from a RouteOverlay model and builds a PolylineOverlay for
 * them on demand. Setters store a value and pass it on only once the native overlay exists, so
 * values set before addToMap take effect when addToMap builds it. release drops the overlay, so a
 * later addToMap builds a fresh one from the stored fields.
 */
package de.talnolor.maps.overlay6;

import android.content.Context;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.RouteOverlay;
import de.talnolor.maps.component.MapControl;
import de.talnolor.maps.overlay.MapItem;
import de.talnolor.maps.overlay.PolylineOverlay;
import de.talnolor.maps.overlay5.PolylineStyles;
import de.talnolor.maps.view.MapView;

import java.util.List;

public class AreaOverlay implements PolylineStyles, Releasable {

    private final RouteOverlay model;
    private final MapControl layer;

    private PolylineOverlay nativeMarker;

    private List<GeoPoint> points;
    private int fillColor;
    private int strokeColor;

    private PolylineStyles.LineStyle listener;
    private float radius = 7.0f;
    private float strokeWidth = 9.0f;
    private float rotation = 0f;
    private boolean filled = true;
    private boolean visible = true;
    private String key;

    public AreaOverlay(RouteOverlay model, MapControl layer) {
        this(model, null, layer);
    }
    public AreaOverlay(RouteOverlay model, PolylineOverlay area, MapControl layer) {
        this.model = model;
        this.layer = layer;
        nativeMarker = area;
        // The point list is read once here; the key and every native overlay built later use this
        // reference.
        points = model.getPoints();
        // Fill and stroke colours are taken from the model's getMaxZoom and getMinZoom values
        // respectively.
        fillColor = model.getMaxZoom();
        strokeColor = model.getMinZoom();
        // The key is the decimal string of the list's hash code, e.g. a hash of -42 gives "-42",
        // so equal point lists give equal keys.
        key = "" + points.hashCode();
    }

    /**
     * For internal use only!
     */
    public MapItem getNativeMarker() {
        return nativeMarker;
    }

    /**
     * Release polyline
     */
    @Override
    public void release() {
        if (nativeMarker != null) {
            nativeMarker.release();
        }
        // Cleared even when already null, so the next addToMap builds a new native overlay.
        nativeMarker = null;
    }

    public float getRotation() {
        return rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean b) {
        // Not passed to a native overlay; it only decides which constructor addToMap uses.
        visible = b;
    }

    public void setStrokeWidth(float f) {
        strokeWidth = f;
        if(nativeMarker!=null) {
            // The native outline width is given the requested stroke width.
            nativeMarker.setOutlineWidth(strokeWidth);
        }
    }

    public void setFilled(boolean b) {
        filled = b;
        if(nativeMarker!=null) {
            nativeMarker.setFilled(filled);
        }
    }

    public void setRadius(float f) {
        radius = f;
        if(nativeMarker!=null) {
            // The radius goes to the native stroke width, while strokeWidth goes to the native
            // outline width.
            nativeMarker.setStrokeWidth(radius);
        }
    }

    public void setRotation(float angle) {
        rotation = angle;
        if(nativeMarker!=null) {
            // The z-index is the rotation times ten, truncated: 1.25 gives 12, so rotations less
            // than 0.1 apart can share a layer.
            nativeMarker.setZIndex((int) (rotation *10));
        }
    }

    public void setListener(PolylineStyles.LineStyle p_listener) {
        listener = p_listener;
        if(nativeMarker!=null) {
            nativeMarker.setLineStyle(p_listener);
        }
    }

    public void addToMap(Context c, MapView mapView) {
        // Builds only once; calling again while the overlay exists neither rebuilds it nor adds it
        // a second time.
        if(nativeMarker == null) {
            if(isVisible()) {
                // A visible area gets the outline width and stroke colour; an invisible one is
                // built from the points, radius and fill colour only.
                nativeMarker = new PolylineOverlay(c, points, radius, fillColor, strokeWidth, strokeColor);
            } else {
                nativeMarker = new PolylineOverlay(c, points, radius, fillColor);
            }
            nativeMarker.setZIndex((int) (rotation *10));
            nativeMarker.setLineStyle(listener);
            mapView.getOverlayManager().addOverlay(nativeMarker);
        }
    }
}
