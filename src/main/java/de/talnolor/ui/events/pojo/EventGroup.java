package de.talnolor.ui.events.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the event file: the resource names of its icon, filter icon attribute and label,
 * and the event category names it holds.
 */
public class EventGroup {
    private String iconKey;
    private String iconFilterKey;
    private String nameKey;
    /**
     * Empty by default, so a group without categories gives an empty list; the key fields stay
     * null when the file leaves them out.
     */
    private List<String> categories = new ArrayList<>();

    public String getIconKey() {
        return iconKey;
    }

    public String getIconFilterKey() {
        return iconFilterKey;
    }

    public String getNameKey() {
        return nameKey;
    }

    public List<String> getCategories() {
        return categories;
    }
}
