/*
 * Adapts the single event of an EventDetailsScreen to the ItemCollection shape a map screen
 * consumes: one place, the event's location, and one item, the event itself.
 */
package de.talnolor.ui.events;

import de.talnolor.data.ConnectionItem;
import de.talnolor.data.ItemCollection;
import de.talnolor.data.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for the map of the event details: the event and its location
 */
class EventDetailsDataSource implements ItemCollection {
    final EventDetailsScreen screen;

    EventDetailsDataSource(EventDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public List<Place> getItems() {
        // Builds a new list on every call from the screen's current event, so a replaced event is
        // picked up.
        List<Place> locations = new ArrayList<>();
        locations.add(screen.event.getLocation());

        return locations;
    }

    @Override
    public List<ConnectionItem> getAll() {
        List<ConnectionItem> events = new ArrayList<>();
        events.add(screen.event);

        return events;
    }

    @Override
    public List<ConnectionItem> getItemsFor(Place location) {
        return null;
    }

    @Override
    public void setNames(List<String> names) {

    }
}
