/*
 * Bundles five lists, holding MapMode, HaitiLayer, LocationLayer, LocationGroup and BoundingBox
 * objects. Each list starts empty, so its @NonNull getter holds even when no data was supplied.
 */
package de.talnolor.maps.pojo;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MapCommons {

    private List<MapMode> modes = new ArrayList<>();
    private List<HaitiLayer> haitiLayers = new ArrayList<>();
    private List<LocationLayer> locationLayers = new ArrayList<>();
    private List<LocationGroup> locationGroups = new ArrayList<>();
    private List<BoundingBox> boundingBoxes = new ArrayList<>();

    /**
     * Each getter returns the stored list itself, so callers that add to it change this object's
     * contents directly.
     */
    @NonNull
    public List<MapMode> getModes() {
        return modes;
    }

    @NonNull
    public List<HaitiLayer> getHaitiLayers() {
        return haitiLayers;
    }

    @NonNull
    public List<LocationLayer> getLocationLayers() {
        return locationLayers;
    }

    @NonNull
    public List<LocationGroup> getLocationGroups() {
        return locationGroups;
    }

    @NonNull
    public List<BoundingBox> getBoundingBoxes() {
        return boundingBoxes;
    }
}
