/*
 * Base for map loaders that build a list of route overlays and a list of markers and hand them to
 * a map listener. Subclasses fill both lists in loadItems. initialize runs loadItems between the
 * beforeLoad and afterLoad hooks. When the request reports it is finished, finishLoading runs
 * loadItems again and passes this loader to the listener's onMarkerAdded. A state field records
 * LOADING or FINISHED.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.overlay3.MapObject;

import java.util.List;
import java.util.Vector;

public abstract class AbstractMapLoader extends MapObject implements RequestListener {
    public enum LoadState {
        LOADING,
        FINISHED
    }

    /**
     * Stays null until a subclass's loadItems assigns it; getItems hands out this list itself, not
     * a copy.
     */
    protected Vector<de.talnolor.maps.RouteOverlay> items;
    protected Vector<MapMarker> markers;

    private LoadState state = LoadState.FINISHED;

    protected Context context;
    private MapOverlayListener mapController;
    protected int markerDiameter;

    AbstractMapLoader(Context pContext, MapOverlayListener pMapController) {
        context = pContext;
        mapController = pMapController;
        markerDiameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_default_diameter);
    }

    @Override
    public void onRequestChanged(RequestError pr) {
        // Ends the load state only; unlike onFinished it neither reloads items nor calls the
        // listener.
        state = LoadState.FINISHED;
    }

    /**
     * Der Ladevorgang wurde abgeschlossen
     */
    @Override
    public void onFinished() {
        state = LoadState.FINISHED;
        finishLoading();
    }

    /**
     * Laedt die Items und teilt dem Listener mit, dass Marker hinzugefuegt werden sollen
     */
    public void finishLoading() {
        // Items are rebuilt before onMarkerAdded so the lists are current when the listener is
        // called with this loader.
        loadItems();
        mapController.onMarkerAdded(this);
    }

    /**
     * Gibt die Routen zurueck.
     */
    public List<de.talnolor.maps.RouteOverlay> getItems() {
        return items;
    }

    /**
     * Gibt eine Kopie der Marker zurueck.
     */
    public Vector<MapMarker> getMarkers() {
        // Callers can change the copy without touching this loader's markers; markers must already
        // have been set by loadItems.
        return new Vector<>(markers);
    }

    /**
     * Diese Methode initialisiert alle Items und Marker gleichzeitig.
     *
     * @return dieser Loader
     */
    final AbstractMapLoader initialize() {
        // Returns this so a factory can construct and load a loader in one expression.
        beforeLoad();
        loadItems();
        afterLoad();
        return this;
    }

    protected void beforeLoad() {
    }

    protected void afterLoad() {
    }

    protected abstract void loadItems();

    protected void setState(LoadState pState) {
        state = pState;
    }

    protected final MapOverlayListener getMapController() {
        return this.mapController;
    }

}
