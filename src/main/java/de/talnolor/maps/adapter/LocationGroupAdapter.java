package de.talnolor.maps.adapter;

import java.util.Map;

import de.talnolor.maps.pojo.LocationGroup;

/**
 * Reads a LocationGroup of the map configuration, given in full or by its id.
 */
public class LocationGroupAdapter extends IdReferenceAdapter<LocationGroup> {

    /**
     * An id missing from byId reads as a null LocationGroup.
     */
    public LocationGroupAdapter(Map<String, LocationGroup> byId) {
        super(byId);
    }
}
