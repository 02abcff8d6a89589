/*
 * Flattens the stops of every row of every journey group into one list, ordered by journey and
 * then by row, and can filter that list down to indoor levels.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

public class TicketList {
    private List<TimetableGroup> journeys;

    public TicketList(List<TimetableGroup> journeys) {
        this.journeys = journeys;
    }

    /**
     * Rebuilds the list on every call; an empty journeys list gives an empty result, and journeys
     * must not be null.
     */
    public List<DataView> getMessages() {
        ArrayList<DataView> messages = new ArrayList<>();
        for (TimetableGroup journey : journeys) {
            messages.addAll(collectMessages(journey));
        }
        return messages;
    }

    /**
     * The entries of getMessages that are indoor levels, in their order.
     */
    public List<de.talnolor.maps.pojo.IndoorLevel> getLevels() {
        // Calls getMessages again, so each call walks all journeys and rows anew.
        List<de.talnolor.maps.pojo.IndoorLevel> levels = new ArrayList<>();
        for (DataView message : getMessages()) {
            if (message instanceof de.talnolor.maps.pojo.IndoorLevel) {
                levels.add((de.talnolor.maps.pojo.IndoorLevel) message);
            }
        }
        return levels;
    }

    private ArrayList<DataView> collectMessages(TimetableGroup journey) {
        // The row count is only a starting capacity, since each row may add several stops or none.
        ArrayList<DataView> messages = new ArrayList<>(journey.getRows().size());
        for (TimetableRow row : journey.getRows()) {
            messages.addAll(row.getStops());
        }
        return messages;
    }

}
