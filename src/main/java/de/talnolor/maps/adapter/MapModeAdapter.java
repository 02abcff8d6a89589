package de.talnolor.maps.adapter;

import java.util.Map;

import de.talnolor.maps.pojo.MapMode;

/**
 * Reads a MapMode of the map configuration, given in full or by its id.
 */
public class MapModeAdapter extends IdReferenceAdapter<MapMode> {

    /**
     * An id missing from byId reads as a null MapMode.
     */
    public MapModeAdapter(Map<String, MapMode> byId) {
        super(byId);
    }
}
