/*
 * Holds one quick selection group as read from the mobility map configuration, with its items in
 * list order.
 */
package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of quick selection buttons of the mobility map.
 */
public class QuickSelectionGroup {

    private String nameKey;
    private String imageKey;
    private String talkbackKey;
    /**
     * enabled and shortcut stay null when left out, while showOnlyInQuickFilter is a primitive and
     * falls back to false.
     */
    private Boolean enabled;
    private Boolean shortcut;
    private boolean showOnlyInQuickFilter;
    /**
     * Starts empty, so a group without items returns an empty list unless the configuration sets
     * the field to null.
     */
    private List<QuickSelectionItem> quickSelectionItem = new ArrayList<>();

    public String getNameKey() {
        return nameKey;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getTalkbackKey() {
        return talkbackKey;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getShortcut() {
        return shortcut;
    }

    public boolean getShowOnlyInQuickFilter() {
        return showOnlyInQuickFilter;
    }

    public List<QuickSelectionItem> getQuickSelectionItem() {
        return quickSelectionItem;
    }
}
