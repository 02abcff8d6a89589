package de.talnolor.utils;

import de.talnolor.data.Location2;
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
    public void collectReferences(RequestParams input, Map<String, Location2> target) {
        for (Location2 station : input.getStationMap().values()) {
            locationMerger.collectReferences(station, target);
        }
    }

    /**
     * Returns the request itself when none of its stations changes, else a copy holding the
     * resolved stations.
     */
    @Override
    public RequestParams resolve(RequestParams input, Map<String, Location2> reference, boolean labelUpdate) {
        Map<String, Location2> stations = input.getStationMap();
        boolean changed = false;
        for (Map.Entry<String, Location2> entry : stations.entrySet()) {
            Location2 resolved = locationMerger.resolve(entry.getValue(), reference, labelUpdate);
            if (resolved == null) {
                return null;
            }
            if (resolved != entry.getValue()) {
                entry.setValue(resolved);
                changed = true;
            }
        }
        if (!changed) {
            return input;
        }
        RequestParams copy = RequestParams.parseAs(input.getClass(), input.serialize());
        copy.setStationMap(stations);
        return copy;
    }
}
