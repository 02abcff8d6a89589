package de.talnolor.maps.adapter;

import java.util.Map;

import de.talnolor.maps.pojo.HaitiLayer;

/**
 * Reads a HaitiLayer of the map configuration, given in full or by its id.
 */
public class HaitiLayerAdapter extends IdReferenceAdapter<HaitiLayer> {

    /**
     * An id missing from byId reads as a null HaitiLayer.
     */
    public HaitiLayerAdapter(Map<String, HaitiLayer> byId) {
        super(byId);
    }
}
