/*
 * Base for map markers that keep their own copy of position, title, icon, anchor, rotation,
 * visibility and elevation while no NativeMarker exists, and copy each change onto it once
 * addToMap has built one. Getters for position, title and elevation read from the native marker
 * when there is one and from the stored field otherwise. Each setter that changes appearance ends
 * by invalidating the map layer so it redraws. Subclasses supply the place and product, and
 * release frees the native marker and nulls it so addToMap can rebuild it from the stored fields.
 */
package de.talnolor.maps.overlay6;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.component.map.MapLayer;
import de.talnolor.maps.overlay.MapItem;
import de.talnolor.maps.overlay.NativeMarker;
import de.talnolor.maps.overlay5.MapOverlay;
import de.talnolor.maps.view.MapView;

public abstract class BaseMarker implements MapOverlay, Releasable {

    /**
     * The native marker of this marker
     */
    protected NativeMarker marker;

    /**
     * The context
     */
    private final Context context;
    /**
     * True for selected markers, otherwise false.
     */
    private boolean selected, highlighted;
    private float scale = 1f;
    /**
     * Holds the angle last passed to setRotation.
     */
    private float alpha = 0;
    private String title = null;
    private boolean draggable = false;
    private boolean flat = false;
    protected float anchorX = 0.5f, anchorY = 0.5f;
    protected final MapLayer mapLayer;
    protected Bitmap icon = null;
    private float infoAnchorX = 0.5f, infoAnchorY = 0f;
    protected boolean visible = true;
    /**
     * Starts at 1; MultiLocationMarker refreshes its icon only while this count is above 0.
     */
    private int refCount = 1;
    private GeoPoint position;
    protected float elevation = 0;

    public BaseMarker(Context context, Bitmap icon, MapLayer mapLayer, GeoPoint position, String title, boolean visible) {
        this.context = context;
        this.icon = icon;
        this.mapLayer = mapLayer;
        this.visible = visible;
        this.title = title;
        this.position = position;
    }

    /**
     * For internal use only!
     */
    public MapItem getNativeMarker() {
        return marker;
    }

    /**
     * Release marker
     */
    @Override
    public void release() {
        if (marker != null) {
            marker.release();
        }
        marker = null;
    }

    /**
     * Get position of marker
     */
    public GeoPoint getPosition() {
        // Before addToMap or after release, this returns the position from construction or the
        // last setPosition.
        if(marker == null) {
            return position;
        }
        return marker.getPosition();
    }

    /**
     * Get title of marker
     */
    public String getTitle() {
        // Once a native marker exists, its text is returned instead of the stored title.
        if(marker == null) {
            return title;
        }
        return marker.getText();
    }

    @Override
    public abstract MapMarker getPlace();

    /**
     * Get product of marker.
     */
    @Override
    public abstract ProductMarker getProductMarker();

    public int getRefCount() {
        return refCount;
    }

    public float getElevation() {
        if(marker == null) {
            return elevation;
        }
        // With a native marker this returns its z-index, which setElevation and addToMap set from
        // the elevation cast to int.
        return marker.getZIndex();
    }

    public void incrementRefCount() {
        refCount++;
    }

    public void decrementRefCount() {
        refCount--;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        if(marker!=null) {
            marker.setAnchor(anchorX, anchorY);
        }
        // The layer is invalidated even without a native marker, so it redraws either way.
        mapLayer.invalidate();
    }

    @Override
    public void setBitmap(Bitmap bm) {
        icon = bm;
        if(marker!=null) {
            marker.setIcon(bm);
        }
        mapLayer.invalidate();
    }

    @Override
    public void setPosition(GeoPoint p) {
        position = p;
        if (marker != null) {
            marker.setPosition(p);
            // Each move registers the subclass's info window as the draw listener again; this may
            // be null, as it is for MultiLocationMarker.
            marker.setDrawListener(getInfoWindow());
        }
        mapLayer.invalidate();
    }

    /**
     * Rotate marker
     */
    @Override
    public void setRotation(float angle) {
        alpha = angle;
        if(marker!=null) {
            marker.setRotation(angle);
        }
        mapLayer.invalidate();
    }

    /**
     * Set visibility
     */
    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if(marker!=null) {
            marker.setVisible(visible);
        }
        mapLayer.invalidate();
    }

    @Override
    public void setDraggable(boolean draggable) {
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
        if(marker!=null) {
            marker.setZIndex((int) elevation);
        }
        mapLayer.invalidate();
    }

    public void addToMap(Context c, MapView mapView) {
        if(marker == null) {
            // getPosition and getTitle return the stored fields here, because marker is still
            // null.
            marker = new NativeMarker(c, getPosition(), getTitle(), icon);
            marker.setAnchor(anchorX, anchorY);
            // The anchor, z-index and visibility set before this call carry over to the new
            // marker, with elevation truncated, e.g. 2.9 gives 2.
            marker.setZIndex((int) elevation);
            marker.setVisible(visible);
            mapView.getOverlayManager().addOverlay(marker);
        }
    }

    @Override
    public void setSelected(boolean p_selected, Context c) {
        // This only records the flag; subclasses override it to change icon and elevation.
        selected = p_selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setInteractive(boolean interactive) {
        // The interactive flag is stored as highlighted and read back through isHighlighted.
        highlighted = interactive;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

}
