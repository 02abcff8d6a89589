package de.talnolor.ui.events.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event file (raw resource haf_events) as Gson reads it: the list of event groups.
 */
public class EventConfiguration {
    /**
     * Starts empty, so an event file without eventGroups gives an empty list rather than null.
     */
    private List<EventGroup> eventGroups = new ArrayList<>();

    public List<EventGroup> getEventGroups() {
        return eventGroups;
    }
}
