/*
 * Declares the operations a map implementation offers to the rest of the app. Callers move the
 * camera with a MapOptions object, add loaders, markers and point markers (the two add methods
 * return a MapOverlay), and remove them again. They also swap MapScreenApi sources, convert
 * between screen pixels and GeoPoint coordinates, and switch traffic, indoor, my-location,
 * gestures, panning and zooming. Taps and other map events reach the single MapEventListener set
 * through setEventListener.
 */
package de.talnolor.maps.component;

import android.graphics.Point;

import androidx.fragment.app.Fragment;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.MatchedJourney;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapScreenApi;
import de.talnolor.maps.MapType;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay5.MapOverlay;

import java.util.List;

public interface MapControl {

    void moveCamera(MapOptions options);

    void setEventListener(MapEventListener listener);

    void setMapType(MapType mapType);

    void addScreenApi(MapScreenApi screenApi);

    void setTrafficEnabled(boolean enabled);

    boolean isTrafficEnabled();

    void reloadMap();

    int getGroupCount();

    void addGeoItem(AbstractMapLoader mapLoader);

    MapOverlay addPointMarker(ProductMarker productMarker);

    void deferRemoval(de.talnolor.maps.overlay2.AbstractMapLoader loader);

    boolean hasGroup(de.talnolor.maps.overlay2.AbstractMapLoader loader);

    int getPlayServicesStatus();

    GeoPoint getCenter();

    void recenterOnCameraPosition();

    /**
     * The padding order is top, right, bottom, left, which is not the left, top, right, bottom
     * order of Android view padding, so pass arguments by name and not by habit.
     */
    void setPadding(int top, int right, int bottom, int left);

    GeoPoint fromScreenPoint(float screenX, float screenY);

    Point toScreenPoint(GeoPoint geoPoint, Point reuse);

    void setMyLocationEnabled(boolean enabled);

    void enableMediaOverlay();

    void removeScreenApi(MapScreenApi screenApi);

    MapOverlay addMarker(MapMarker mapMarker);

    float getZoom();

    boolean isZoomEnabled();

    boolean isScrollEnabled();

    List<Place> getAllItems();

    void removeMarker(Place stop);

    void setScreenApi(MapScreenApi mapScreenApi);

    void removeAreaMarker(MatchedJourney trip);

    void setIndoorEnabled(boolean enabled);

    Fragment getHostActivity();

    void setGesturesEnabled(boolean enabled);

    void setPannable(boolean pannable);

    void setZoomable(boolean zoomable);

    /**
     * Whether this map shows the newer location flyout (with selected index).
     */
    boolean hasLocationFlyout();
}
