/*
 * Picks the indoor floors to offer for the station nearest the map center and shows the chosen
 * floor's tile layer. Listeners are attached on ON_START and removed on ON_STOP of the view
 * lifecycle. Markers arrive from the layer provider's load callback, or from map moves while the
 * provider is disabled. They are joined with the current layer's markers inside the visible box
 * and scanned by findLevelsToShow, whose result drives floor selection, map zoomability and the
 * floor chooser list. Selecting a floor updates the provider and swaps the StaticTileLayer on the
 * UI thread. With a route shown, a floor change also requests a floor-filtered connection, cached
 * per floor key.
 */
package de.talnolor.maps.manager;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.maps.pojo.IndoorLevel;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.TicketList;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.floorchooser.FloorChooserView;
import de.talnolor.maps.floorchooser.FloorChooserViewModel;
import de.talnolor.maps.label.NoOpMapEventListener;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.OverlayLoader;
import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.overlay4.StaticTileLayer;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.GeoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Watches the visible stations and shows the indoor map levels of the
 * station closest to the map center that has level data.
 */
public class IndoorMapLevelManager implements LifecycleObserver {

    final BasicMapScreen screen;
    private final MapLayerManager levelProvider;
    /**
     * Last state reported by onMapMoved, giving zoom, center and visible bounds; null until the
     * first move, which keeps findLevelsToShow returning null.
     */
    private MapElement mapState;
    /**
     * Current map layer set through setLevel; FloorSelectionListener treats it specially when it
     * is a route overlay.
     */
    AbstractMapLoader level;
    /**
     * One request object shared by all floor connection requests; requestConnection keeps at most
     * one of this class's listeners on it.
     */
    private AbstractConnectionRequest connectionRequest;
    StaticTileLayer levelOverlay;
    /**
     * Station chosen last time, used as a fallback while the map center stays under 2 km from it.
     */
    private volatile Place lastLocation;
    private ConnectionCallback activeRequest;
    private OverlayLoader.OverlayLoadListener levelsListener = new LevelsListener();
    private MapStateListener mapStateListener = new MapStateListener();
    /**
     * Connection per floor key; the first result for a key is kept and later ones are not stored.
     */
    Map<String, FullConnection> connectionCache = new HashMap<>();
    private FloorChooserView.OnFloorSelectedListener floorSelectionListener = new FloorSelectionListener(this);

    public IndoorMapLevelManager(BasicMapScreen screen, MapLayerManager dataProvider, LifecycleOwner viewLifecyle) {
        this.screen = screen;
        this.levelProvider = dataProvider;
        // ON_START and ON_STOP reach start and stop through the generated lifecycle adapter.
        viewLifecyle.getLifecycle().addObserver(this);
        connectionRequest = ConnectionRequestFactory.createOfflineRequest(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        levelProvider.setLoadListener(levelsListener);
        screen.addMapEventListener(mapStateListener);
        screen.addFloorListener(floorSelectionListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        levelProvider.setLoadListener((OverlayLoader.OverlayLoadListener) null);
        screen.removeMapEventListener(mapStateListener);
        screen.removeFloorListener(floorSelectionListener);
    }

    public void setLevel(AbstractMapLoader amt) {
        level = amt;
    }

    /**
     * Copies the given markers, with null meaning none, then adds markers of the current layer
     * that lie in the visible box. Bounds must be exactly two non-null points, passed to
     * isWithinBox in reverse order. Without a layer or map state only the copy is returned.
     */
    private List<MapMarker> filterLevels(Vector<MapMarker> list) {
        List<MapMarker> locations = new LinkedList<MapMarker>();
        if (list != null) {
            locations.addAll(list);
        }
        if (level != null) {
            Vector<MapMarker> allLevels = level.getMarkers();
            GeoPoint[] bounds = mapState != null ? mapState.getPoints() : null;

            if (bounds != null && bounds.length == 2 && bounds[0] != null && bounds[1] != null) {
                for (MapMarker trackPoint : allLevels) {
                    if (GeoUtils.isWithinBox(trackPoint.getLocation().getCoordinates(),
                            bounds[1], bounds[0])) {
                        locations.add(trackPoint);
                    }
                }
            }
        }

        return locations;
    }

    /**
     * Does nothing without a context or network, leaving the chooser unchanged. No result or no
     * chooser model, or an empty list, clears the selection; one floor is selected directly; with
     * several floors the current choice is kept if its key is still present. Zoomability follows
     * on the UI thread, then the chooser list.
     */
    private void updateLevels(List<MapMarker> locations) {
        if (screen.getContext() == null || !AppUtils.isNetworkConnected(screen.getContext())) {
            return;
        }
        List<IndoorLevel> levels = findLevelsToShow(locations);

        FloorChooserViewModel model = screen.refreshOptionsMenu();
        if (levels == null || model == null) {
            selectLevel(null);
        } else if (levels.size() == 1) {
            selectLevel(levels.get(0));
        } else if (levels.size() > 1) {
            // don't re-request the level if it did not change
            if (containsLevel(levels, model.getSelectedFloor().getValue())) {
                selectLevel(model.getSelectedFloor().getValue());
            } else {
                model.setSelectedFloor(null);
                selectLevel(null);
            }
        } else {
            selectLevel(null);
        }

        AppUtils.runOnUiThread(() -> updateEmptyState(levels));

        showLevels(levels);
    }

    /**
     * The map is zoomable only while no floors are offered, whether the result is null or empty.
     */
    private void updateEmptyState(List levels) {
        BasicMapScreen screen = this.screen;
        screen.setMapZoomable(levels == null || levels.size() == 0);

    }

    /**
     * Checks whether the list contains a level with the same key as the given one.
     */
    private boolean containsLevel(List<IndoorLevel> levels, IndoorLevel oldLevel) {
        if(oldLevel == null) {
            return false;
        }
        for (IndoorLevel other : levels) {
            if(other.getKey().equals(oldLevel.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * If multiple stations are on screen, this returns the levels available
     * for the station that is closest to the center.
     */
    private List<IndoorLevel> findLevelsToShow(List<MapMarker> locations) {
        // Below zoom 12 no levels are offered; none are offered either before the map state is
        // set by the first map move.
        if (mapState == null || mapState.getZoom() < 12) {
            return null;
        }

        Place closestLocation = null;
        int ourLevel = Integer.MAX_VALUE;
        for (MapMarker marker : locations) {
            if (marker == null) {
                continue;
            }

            Place location = marker.getLocation();
            if (location == null) {
                continue;
            } else if (location.getParent() != null) {
                location = location.getParent();
            }

            TicketList tracks = location.getTickets();
            if (tracks == null) {
                continue;
            }
            List<IndoorLevel> levels = tracks.getLevels();
            if (levels == null) {
                continue;
            }

            // Per station: groups counts changes of groupId between consecutive non-null entries,
            // so ids 1, 2, 1 give three. hasValue needs a non-zero groupId or level somewhere, and
            // minLevel is the lowest level.
            int last = Integer.MIN_VALUE;
            int groups = 0;
            boolean hasValue = false;
            boolean empty = true;
            int minLevel = Integer.MAX_VALUE;
            for (IndoorLevel level : levels) {
                if (level != null) {
                    if (level.getGroupId() != last) {
                        // this assumes that levels are ordered by groupId and have consecutive group ids
                        last = level.getGroupId();
                        groups++;
                    }
                    minLevel = Math.min(minLevel, level.getLevel());
                    hasValue |= level.getGroupId() != 0 || level.getLevel() != 0;
                }
            }
            if (!hasValue || groups > 1) {
                // skip stations without level data or with more than one group
                continue;
            }
            // Example: entries (group 1, level -1, count 0), (1, -1, 3) and (1, 0, 5) give one
            // group and minLevel -1. The count 3 makes empty false, so the station is accepted
            // with ourLevel -1.
            for (IndoorLevel level : levels) {
                if (level != null && level.getLevel() == minLevel) {
                    empty = empty && level.getCount() == 0;
                }
            }

            // skip stations whose lowest level has no entries
            if (empty) {
                continue;
            }

            // finds the closest location that has at least some indoor map data
            if (closestLocation == null || distanceFromCenter(location) < distanceFromCenter(closestLocation)) {
                closestLocation = location;
                ourLevel = minLevel;
            }
        }
        // If no suitable location was found, keep the previously shown location while it is less than 2km away
        if (closestLocation == null && lastLocation != null) {
            // The limit is strict, so exactly 2000 m forgets the station. If the fallback has no
            // non-null levels, ourLevel stays Integer.MAX_VALUE and the result is empty.
            if (distanceFromCenter(lastLocation) < 2000) {
                closestLocation = lastLocation;
                TicketList tracks = lastLocation.getTickets();
                if (tracks != null) {
                    List<IndoorLevel> levels = tracks.getLevels();
                    if (levels != null) {
                        // As in the scan above, null entries are skipped, but no group or count
                        // check is done.
                        for (IndoorLevel level : levels) {
                            if (level != null) {
                                ourLevel = Math.min(ourLevel, level.getLevel());
                            }
                        }
                    }
                }
            } else {
                lastLocation = null;
            }
        }
        if (closestLocation != null) {
            // Remembered so the next scan can fall back to it.
            lastLocation = closestLocation;
            List<IndoorLevel> result = new LinkedList<IndoorLevel>();
            TicketList tracks = closestLocation.getTickets();
            if (tracks == null) {
                return null;
            }
            List<IndoorLevel> levels = tracks.getLevels();
            if (levels == null) {
                return null;
            }
            // Only entries on the chosen level with a non-zero count are offered; in the example
            // above that is the single count 3 entry.
            for (IndoorLevel level : levels) {
                if (level != null && level.getLevel() == ourLevel && level.getCount() != 0) {
                    result.add(level);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Gets the distance in meters from a location to the center of the map.
     */
    private long distanceFromCenter(Place location) {
        GeoPoint coordinates = location.getCoordinates();
        GeoPoint center = mapState != null ? mapState.getLocation() : null;
        if (coordinates != null && center != null) {
            return GeoUtils.distanceMeters(coordinates, center);
        }
        return Long.MAX_VALUE;
    }

    private void showLevels(List<IndoorLevel> levels) {
        FloorChooserViewModel model = screen.refreshOptionsMenu();
        if (model != null) {
            // A null result is sent as an empty list, so the chooser is emptied instead of keeping
            // old floors.
            if (levels == null) {
                levels = new ArrayList<>();
            }
            model.setFloors(levels);
        }
    }

    /**
     * A previous listener is detached and the shared request is cancelled before the new callback
     * is attached, so only the latest floor's result is handled. The callback is keyed by the
     * floor key, and a null floor is passed through as the filter.
     */
    void requestConnection(FullConnection route, IndoorLevel level) {
        if (activeRequest != null) {
            connectionRequest.removeListener(activeRequest);
            connectionRequest.cancel();
        }
        connectionRequest.addListener(activeRequest = new ConnectionCallback(level != null ? level.getKey() : null));
        connectionRequest.loadConnectionsAtWithFilter(route, null, level);
    }

    void selectLevel(IndoorLevel level) {
        // Refresh and overlay swap happen only when updateData returns true for this floor.
        if (levelProvider.updateData(level)) {
            levelProvider.scheduleRefresh();
            loadLevelOverlay(level);
        }
    }

    private void loadLevelOverlay(IndoorLevel level) {
        AppUtils.runOnUiThread(new LevelOverlayUpdater(this, level));
    }

    private class LevelsListener implements OverlayLoader.OverlayLoadListener {

        @Override
        public void onItemsLoaded(Vector<MapMarker> markers) {
            updateLevels(filterLevels(markers));
        }

        @Override
        public void onLoadFailed() {
        }
    }

    private class MapStateListener extends NoOpMapEventListener {
        @Override
        public void onMapMoved(MapElement point) {
            mapState = point;
            // With the provider disabled, the scan runs here on each move, using only the current
            // layer's markers.
            if (!levelProvider.isEnabled()) {
                updateLevels(filterLevels(null));
            }
        }

    }

    private class ConnectionCallback extends NoOpConnectionListener {

        /**
         * Holds the floor key the request was made for, not a station id; null disables caching.
         */
        private String stationId;

        private ConnectionCallback(String stationId) {
            this.stationId = stationId;
        }

        @Override
        public void onSearchResult(final FullConnection connection, ConnectionList cl) {
            if (stationId != null && !connectionCache.containsKey(stationId)) {
                connectionCache.put(stationId, connection);
            }
            AppUtils.runOnUiThread(() -> showResult(connection));
        }

        private void showResult(FullConnection connection) {
            screen.removeMapObject(level);
            screen.showTrip(connection);
        }

        @Override
        public void onError(final RequestError error) {
            AppUtils.runOnUiThread(() -> showRequestError(error));
        }

        /**
         * Errors are only toasted, and only while the screen still has a context.
         */
        private void showRequestError(RequestError error) {
            Context context = screen.getContext();
            if (context != null) {
                Toast.makeText(context, ErrorMessages.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNetworkError(final NetworkException e) {
            AppUtils.runOnUiThread(() -> showAppMessage(e));
        }

        private void showAppMessage(NetworkException e) {
            Context context = screen.getContext();
            if (context != null) {
                Toast.makeText(context, ErrorMessages.getErrorMessage(context, e), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
