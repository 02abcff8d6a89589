package de.talnolor.maps.overlay6;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.maps.MapMarker;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.component.map.MapLayer;
import de.talnolor.maps.infowindow.InfoWindow;
import de.talnolor.maps.overlay.NativeIconMarker;
import de.talnolor.maps.view.MapView;
import de.talnolor.utils.MapBubbleRenderer;

/**
 * Marker for a product whose position is taken from its station at construction time; selection
 * adds a halo icon and raises it above other markers.
 */
public class PositionMarker extends BaseMarker {

    /**
     * The infoWindow
     */
    private InfoWindow infoWindow;

    /**
     * The product marker this marker represents.
     */
    private final ProductMarker productMarker;

    /**
     * The cache for saving the last bitmap used for icons.
     */
    private Bitmap cachedIcon;

    /**
     * The highlight icon for marker
     */
    private Bitmap highlightIcon = null;

    /**
     * This constructor sets the given product marker and other params. The elevation is taken from the marker's scale.
     *
     * @param map      The product marker for this marker.
     * @param normIcon The icon for the marker
     */
    public PositionMarker(Context c, ProductMarker map, Bitmap normIcon, Bitmap p_highlightIcon, MapLayer mapLayer) {
        // The position is looked up for the current system time, so it reflects where the station
        // is at the moment the marker is built.
        super(c, normIcon, mapLayer, map.getTrip().search(System.currentTimeMillis(), null, true), map.getTrip().getLineName(), true);
        this.productMarker = map;
        if (p_highlightIcon != null) {
            highlightIcon = p_highlightIcon;
        }
        setElevation(map.getScale());
    }

    /**
     * Get product of marker.
     */
    @Override
    public ProductMarker getProductMarker() {
        return productMarker;
    }

    /**
     * Sets the info window for the given display mode.
     */
    @Override
    public void setIcon(int displayMode, Context c) {
        setInfoWindow(InfoWindow.obtain(this, displayMode, c, getInfoWindow()));
    }

    @Override
    public void addToMap(Context c, MapView mapView) {
        if(marker == null) {
            // Passes the cached halo icon too, so a marker re-added while selected keeps its halo.
            marker = new NativeIconMarker(c, getPosition(), getTitle(), icon, cachedIcon, highlightIcon);
            marker.setAnchor(anchorX, anchorY);
            // The stored elevation and visibility, as setElevation and setVisible left them.
            marker.setZIndex((int) elevation);
            marker.setVisible(visible);
            mapView.getOverlayManager().addOverlay(marker);
        }
    }

    /**
     * Set infowindow visualization
     */
    public void setInfoWindow(InfoWindow iw) {
        infoWindow = iw;
    }

    @Override
    public MapMarker getPlace() {
        return null;
    }

    /**
     * Get infoWindow visualization
     */
    @Override
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    @Override
    public void setSelected(boolean p_selected, Context c) {
        // Selection only sticks while a native marker exists; without one the marker is stored as
        // unselected.
        p_selected = p_selected && marker != null;
        if (marker != null) {
            marker.setRotatedIcon(highlightIcon);
            if (p_selected) {
                if (cachedIcon == null) {
                    // The halo bitmap is built once per selection and reused; deselecting clears
                    // it so the next selection renders it again from the current icon.
                    cachedIcon = MapBubbleRenderer.addHalo(c, icon);
                }
                marker.setUnrotatedIcon(cachedIcon);
            } else {
                marker.setUnrotatedIcon((Bitmap) null);
                cachedIcon = null;
            }
        }
        super.setSelected(p_selected, c);
        if(p_selected) {
            // Adds 487 to the current elevation so a selected marker draws above unselected ones,
            // e.g. scale 3 becomes z-index 490; deselecting restores the product's scale.
            setElevation(getElevation()+487f);
        } else {
            setElevation(productMarker.getScale());
        }
    }
}
