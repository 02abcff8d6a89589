/*
 * Static entry point to the history singletons: LocationHistory for places, RequestHistoryStore
 * and HistoryProvider for requests, and a lazily created ConnectionCacheBase for stored
 * connections. The favorite, upcoming and past views are new FilteredHistory wrappers on each
 * call, reading the shared stores live. Writes go to the stores themselves. clearAll empties the
 * location, request and connection stores one after another.
 */
package de.talnolor.data.history;

import de.talnolor.data.FullConnection;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestParams;

/**
 * Entry point to the histories: used locations, requests (connection and station board) and stored
 * connections, with their favorites.
 */
public final class HistoryManager {

    /**
     * Category flag of the connections the user stored (ConnectionHistory takes 0x01).
     */
    private static final int RECENT = 0x02;

    /**
     * Created on the first call of getRecentConnections, under the class lock, and then reused.
     */
    private static ConnectionCacheBase recentConnections;

    private HistoryManager() {
    }

    public static HistoryStore<Place> getLocations() {
        return LocationHistory.getInstance();
    }

    public static HistoryStore<Place> getFavoriteLocations() {
        // A new view on each call that reads LocationHistory live, so flags set later show up in
        // it too.
        return new FilteredHistory<>(LocationHistory.getInstance(), StoredEntry::isFavorite);
    }

    public static void addLocation(Place location) {
        LocationHistory.getInstance().touch(location);
    }

    public static void removeLocation(Place location) {
        LocationHistory.getInstance().remove(location);
    }

    public static boolean isFavoriteLocation(Place location) {
        StoredEntry<Place> entry = LocationHistory.getInstance().getEntry(location);
        // A location with no entry counts as not favorite.
        return entry != null && entry.isFavorite();
    }

    public static void setFavoriteLocation(Place location, boolean favorite) {
        LocationHistory.getInstance().setFavorite(location, favorite);
    }

    /**
     * Sets the flag on the location and on the station it belongs to.
     */
    public static void setFavoriteLocationTree(Place location, boolean favorite) {
        setFavoriteLocation(location, favorite);
        Place parent = Place.resolveParent(location);
        // The reference check skips a second write when resolveParent returns the same Place
        // object. A null parent leaves only the location changed.
        if (parent != null && parent != location) {
            setFavoriteLocation(parent, favorite);
        }
    }

    public static HistoryStore<RequestParams> getConnectionFavorites() {
        return HistoryProvider.getConnectionHistory();
    }

    public static HistoryStore<RequestParams> getStboardFavorites() {
        return HistoryProvider.getRelationHistory();
    }

    /**
     * Same call as addStboardRequest; both go through HistoryProvider.touchRequest.
     */
    public static void addConnection(RequestParams request) {
        HistoryProvider.touchRequest(request);
    }

    public static void addStboardRequest(RequestParams request) {
        HistoryProvider.touchRequest(request);
    }

    public static void addFavorite(RequestParams request) {
        RequestHistoryStore.getInstance().setFavorite(request, true);
    }

    public static boolean isFavoriteConnection(RequestParams request) {
        StoredEntry<RequestParams> entry = HistoryProvider.findRequestEntry(request);
        return entry != null && entry.isFavorite();
    }

    public static void setFavoriteConnection(RequestParams request, boolean favorite) {
        RequestHistoryStore.getInstance().setFavorite(request, favorite);
    }

    public static void setStboardFavorite(RequestParams request, boolean favorite) {
        RequestHistoryStore.getInstance().setFavorite(request, favorite);
    }

    public static synchronized HistoryStore<FullConnection> getRecentConnections() {
        if (recentConnections == null) {
            recentConnections = new ConnectionCacheBase(RECENT);
        }
        return recentConnections;
    }

    public static HistoryStore<FullConnection> getUpcomingConnections() {
        // Each entry is cast to ConnectionEntry, so the cache must hold only that type; any other
        // class throws ClassCastException when the filter runs.
        return new FilteredHistory<>(getRecentConnections(), e -> !((ConnectionEntry) e).isPast());
    }

    public static HistoryStore<FullConnection> getPastConnections() {
        return new FilteredHistory<>(getRecentConnections(), e -> ((ConnectionEntry) e).isPast());
    }

    public static void addRecentConnection(FullConnection connection, TalnolorDateTime timestamp) {
        ((ConnectionCacheBase) getRecentConnections()).saveRecord(new ConnectionHistoryStore.ConnectionRecord(null, connection, timestamp));
    }

    public static boolean hasRecent(FullConnection connection) {
        return getRecentConnections().getEntry(connection) != null;
    }

    public static TalnolorDateTime getRecentTime(FullConnection connection) {
        StoredEntry<FullConnection> entry = getRecentConnections().getEntry(connection);
        // Turns the stored millisecond timestamp back into a date-time; null when the connection
        // isn't stored.
        return entry != null ? new TalnolorDateTime().setMillis(entry.getTimestamp()) : null;
    }

    /**
     * Takes the connection off the stored connections; with alsoActive also off the active one.
     */
    public static void updateRecent(FullConnection connection, boolean alsoActive) {
        getRecentConnections().remove(connection);
        if (alsoActive) {
            ConnectionHistory.getInstance().remove(connection);
        }
    }

    public static void clearAll() {
        clear(LocationHistory.getInstance());
        clear(RequestHistoryStore.getInstance());
        clear(ConnectionHistoryStore.getInstance());
    }

    /**
     * Removes every entry by its value, then calls forgetRemoved so the last removed entry isn't
     * kept for restoreRemoved to put back.
     */
    private static <T> void clear(AbstractHistoryStore<T> store) {
        for (StoredEntry<T> e : store.getAll()) {
            store.remove(e.getValue());
        }
        store.forgetRemoved();
    }
}
