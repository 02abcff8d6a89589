package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The mobility map part of the map configuration: its location groups and quick selection.
 */
public class MobilityMap {

    /**
     * This is boxed and null when unset.
     */
    private Boolean enabled;
    /**
     * These start as empty lists, so an absent group gives an empty list rather than null.
     */
    private List<QuickSelectionGroup> quickSelectionGroup = new ArrayList<>();
    private List<LocationGroup> locationGroup = new ArrayList<>();

    public Boolean getEnabled() {
        return enabled;
    }

    public List<QuickSelectionGroup> getQuickSelectionGroup() {
        return quickSelectionGroup;
    }

    public List<LocationGroup> getLocationGroup() {
        return locationGroup;
    }
}
