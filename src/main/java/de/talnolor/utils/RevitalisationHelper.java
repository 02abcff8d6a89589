/*
 * Pushes location validation results into the location history and the two request history stores,
 * and refreshes single requests and places with them. Validation entries become a key-to-Place
 * map, where broken keys map to null and updated keys to their new place; applyToCaches hands that
 * map to each store with its resolver. revitaliseConnection falls back to a network validation
 * when resolution yields null, and revitaliseLocation validates one stored place over the network.
 */
package de.talnolor.utils;

import android.content.Context;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.RevitalisationEntry;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.HistoryStore;
import de.talnolor.data.history.LocationHistory;
import de.talnolor.data.history.RequestHistoryStore;
import de.talnolor.data.history.RequestParamsHistory;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RevitalisationHelper {

    /**
     * Later putAll calls overwrite earlier ones, so for a shared key RequestHistoryStore wins over
     * RequestParamsHistory, and both over the location history.
     */
    public static Map<String,Place> snapshotCache() {
        LocationMapMerger locationMerger = new LocationMapMerger();
        ConnectionRequestResolver connectionResolver = new ConnectionRequestResolver();

        Map<String,Place> result = new HashMap<>(LocationHistory.getInstance().buildMap(locationMerger));
        result.putAll(RequestParamsHistory.getInstance().buildMap(connectionResolver));
        result.putAll(RequestHistoryStore.getInstance().buildMap(connectionResolver));
        return result;
    }

    public static void applyRevitalisation(List<RevitalisationEntry> entries, boolean forceOverride) {
        Map<String, Place> locations = buildUpdateMap(entries);

        applyToCaches(locations, forceOverride);
    }

    private static void applyToCaches(Map<String, Place> locations, boolean forceOverride) {
        LocationMapMerger locationMerger = new LocationMapMerger();
        ConnectionRequestResolver connectionResolver = new ConnectionRequestResolver();

        LocationHistory.getInstance().applyMap(locationMerger, locations, forceOverride);
        RequestParamsHistory.getInstance().applyMap(connectionResolver, locations, forceOverride);
        RequestHistoryStore.getInstance().applyMap(connectionResolver, locations, forceOverride);
    }

    private static Map<String, Place> buildUpdateMap(List<RevitalisationEntry> entries) {
        Map<String,Place> locations = new HashMap<>();
        for (RevitalisationEntry entry : entries) {
            if (entry.getState() == TalnolorDataTypes.RevitalisationState.BROKEN) {
                // A null value marks a broken key; entries in any state other than BROKEN or
                // UPDATE are skipped.
                locations.put(entry.getKey(), null);
            } else if (entry.getState() == TalnolorDataTypes.RevitalisationState.UPDATE) {
                locations.put(entry.getKey(), entry.getLocation());
            }
        }
        return locations;
    }


    public static ConnectionRequest revitaliseConnection(List<RevitalisationEntry> entries, ConnectionRequest request, Context ctx) {
        ConnectionRequestResolver resolver = new ConnectionRequestResolver();
        Map<String, Place> locations = buildUpdateMap(entries);

        // Caches are updated before the request is resolved, so the histories change even when the
        // result is null.
        applyToCaches(locations, false);
        ConnectionRequest result = (ConnectionRequest) resolver.resolve(request, locations, false);
        // The reload calls back here with a null context, so each call makes at most one network
        // round.
        if (result == null && ctx != null) {
            result = reloadConnection(request, ctx);
        }
        return result;
    }

    private static ConnectionRequest reloadConnection(final ConnectionRequest request, final Context ctx) {
        HashMap<String, Place> map = new HashMap<>();

        // Every place the request refers to is collected and passed to TripRequests.requestMap
        // together.
        new ConnectionRequestResolver().collectReferences(request, map);

        HttpTransport trans = HttpTransportFactory.create(ctx);
        Vector<RevitalisationEntry> validationRes = TripRequests.requestMap(ctx, map, trans, null);
        trans.cancelAll();

        return revitaliseConnection(validationRes, request, null);
    }

    public static StationBoardRequest revitaliseRequest(List<RevitalisationEntry> entries, StationBoardRequest request) {
        ConnectionRequestResolver resolver = new ConnectionRequestResolver();
        Map<String, Place> locations = buildUpdateMap(entries);

        applyToCaches(locations, false);
        return (StationBoardRequest) resolver.resolve(request, locations, false);
    }

    public static Place revitaliseLocation(Place loc, Context context, boolean forceOverride) {
        HistoryStore<Place> target = HistoryManager.getLocations();

        // Places not in the location history are returned unchanged without any network request.
        if (target.getEntry(loc) == null) {
            // nothing to do here
            return loc;
        }

        HashMap<String, Place> map = new HashMap<>();

        HttpTransport transport = HttpTransportFactory.create(context);
        map.put(loc.getKey(), loc);
        Vector<RevitalisationEntry> validationRes = TripRequests.requestMap(context, map, transport, null);
        transport.cancelAll();
        // An empty result leaves the caches untouched and returns the input.
        if (validationRes.size() == 0) {
            return loc;
        }

        applyRevitalisation(validationRes, false);

        // With forceOverride the entry stored under the original place is returned, otherwise the
        // entry for the first validated place; either can be missing, which gives null.
        StoredEntry<Place> result = forceOverride ?
                target.getEntry(loc):
                target.getEntry(validationRes.get(0).getLocation());

        return result != null ? result.getValue() : null;
    }
}
