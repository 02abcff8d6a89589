/*
 * Keeps at most one location marker and one footwalk marker on a MapControl, together with the
 * overlays and places behind them. showMarker replaces the location marker, and toggleMarker uses
 * it to switch a draggable selected marker on and off. showFootwalkMarker creates, moves or
 * removes the footwalk marker. The clear helpers reset the shared fields so hasMarker,
 * getCurrentLocation and isFootwalkLocation match what is on the map.
 */
package de.talnolor.maps.manager;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.component.MapControl;
import de.talnolor.maps.overlay5.MapOverlay;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.LocationDrawableFactory;

public class SelectedMarkerOverlay {

    private Context context;
    private MapControl mapView;
    private MapOverlay currentMarker;
    private Place currentLocation;
    private int markerDiameter;
    private MapOverlay selectedMarker;
    private MapOverlay footwalkMarker;
    private Place footwalkLocation;

    public SelectedMarkerOverlay(Context context, MapControl mapView) {
        this.context = context;
        this.mapView = mapView;

        // Read once; every marker drawn by showMarker is scaled to this diameter.
        markerDiameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_default_diameter);
    }

    /**
     * The marker is removed by currentLocation, the place it was added for. selectedMarker is
     * cleared as well because it only ever holds an overlay returned by showMarker.
     */
    private void clearCurrentMarker() {
        if (currentMarker != null) {
            currentMarker.setSelected(false, context);
            mapView.removeMarker(currentLocation);
            currentMarker = null;
            currentLocation = null;
            selectedMarker = null;
        }
    }

    private void clearFootwalkMarker() {
        if (footwalkMarker != null) {
            mapView.removeMarker(footwalkLocation);
            footwalkLocation = null;
            footwalkMarker = null;
        }
    }

    /**
     * Always clears the previous marker first. A null or highlighted place leaves no marker and
     * returns null. Otherwise the place's bitmap is scaled to markerDiameter and the new overlay
     * starts selected.
     */
    public MapOverlay showMarker(Place loc) {
        clearCurrentMarker();
        if (loc != null && !loc.isHighlighted()) {
            Bitmap bmp = DrawableUtils.scaleBitmap(context, new LocationDrawableFactory(context, loc).getMapBitmap(14.0F), markerDiameter);

            MapMarker marker = new MapMarker(loc, bmp, MarkerType.NORMAL);
            currentMarker = mapView.addMarker(marker);
            currentMarker.setSelected(true, context);
            currentLocation = loc;
        }

        return currentMarker;
    }

    public boolean hasMarker() {
        return currentLocation != null;
    }

    public Place getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Alternates: with no selected marker it shows loc and makes it draggable; otherwise
     * showMarker(null) removes the marker and its null result clears the selection.
     */
    public MapOverlay toggleMarker(Place loc) {
        if (selectedMarker == null) {
            selectedMarker = showMarker(loc);
            selectedMarker.setDraggable(true);
        } else {
            selectedMarker = showMarker(null);
        }
        return selectedMarker;
    }

    /**
     * Returns the currently selected marker.
     *
     * @param loc
     * @return the currently selected marker or null if there is none
     */
    public MapOverlay getSelectedMarker(Place loc) {
        return selectedMarker;
    }

    /**
     * Shows currently highlighted footwalkSection on map.
     *
     * @param geoPoint the geopoint of the highlighted section
     */
    public void showFootwalkMarker(GeoPoint geoPoint) {
        // A null point removes the footwalk marker. Otherwise the first call adds the marker and
        // later calls only move it, so at most one exists.
        if (geoPoint != null) {
            if (footwalkMarker == null) {
                int footwalkMarkerDiameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_marker_diameter);
                // Create and add a marker for a dummy location
                footwalkLocation = new Place("CURRENT_FOOTWALK_SECTION_DUMMY_LOCATION", geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
                footwalkLocation.setType(99);

                MapMarker marker = new MapMarker(footwalkLocation, DrawableUtils.loadScaledBitmap(context, de.talnolor.android.R.drawable.haf_prod_marker, footwalkMarkerDiameter), MarkerType.NORMAL);
                footwalkMarker = mapView.addMarker(marker);
            } else {
                footwalkMarker.setPosition(geoPoint);
            }
        } else {
            clearFootwalkMarker();
        }
    }

    public boolean isFootwalkLocation(Place loc) {
        // Identity comparison: only the dummy Place created in showFootwalkMarker matches, not
        // another place at the same position.
        return footwalkLocation != null && footwalkLocation == loc;
    }
}
