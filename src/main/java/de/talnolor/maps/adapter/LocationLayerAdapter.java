package de.talnolor.maps.adapter;

import java.util.Map;

import de.talnolor.maps.pojo.LocationLayer;

/**
 * Reads a LocationLayer of the map configuration, given in full or by its id.
 */
public class LocationLayerAdapter extends IdReferenceAdapter<LocationLayer> {

    /**
     * An id missing from byId reads as a null LocationLayer.
     */
    public LocationLayerAdapter(Map<String, LocationLayer> byId) {
        super(byId);
    }
}
