package de.talnolor.maps.adapter;

import java.util.Map;

import de.talnolor.maps.pojo.BoundingBox;

/**
 * Reads a BoundingBox of the map configuration, given in full or by its id.
 */
public class BoundingBoxAdapter extends IdReferenceAdapter<BoundingBox> {

    /**
     * An id missing from byId reads as a null BoundingBox.
     */
    public BoundingBoxAdapter(Map<String, BoundingBox> byId) {
        super(byId);
    }
}
