package de.talnolor.utils;

import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;

import java.util.Map;

/**
 * Resolves the stations of a request (start, target, vias, ...) against a map of updated
 * locations. A station whose key maps to null can no longer be resolved, and neither can the
 * request: resolve then gives null.
 */
public class ConnectionRequestResolver implements Resolver<RequestParams> {

    private final LocationMapMerger locationMerger = new LocationMapMerger();

    @Override
    public void collectReferences(RequestParams input, Map<String, Place> target) {
        for (Place station : input.getStationMap().values()) {
            // All stations add their references to the same target map.
            locationMerger.collectReferences(station, target);
        }
    }

    /**
     * Returns the request itself when none of its stations changes, else a copy holding the
     * resolved stations.
     */
    @Override
    public RequestParams resolve(RequestParams input, Map<String, Place> reference, boolean labelUpdate) {
        Map<String, Place> stations = input.getStationMap();
        boolean changed = false;
        for (Map.Entry<String, Place> entry : stations.entrySet()) {
            Place resolved = locationMerger.resolve(entry.getValue(), reference, labelUpdate);
            if (resolved == null) {
                // One station that cannot be resolved makes the whole request unresolvable.
                return null;
            }
            if (resolved != entry.getValue()) {
                // Writes into the map that getStationMap() returned.
                entry.setValue(resolved);
                changed = true;
            }
        }
        if (!changed) {
            return input;
        }
        // The copy comes from serializing and parsing as the same class, then receives the
        // resolved stations.
        RequestParams copy = RequestParams.parseAs(input.getClass(), input.serialize());
        copy.setStationMap(stations);
        return copy;
    }
}
