/*
 * One timetable row: a name, code, label, position index and list of stops.
 */
package de.talnolor.data;

import java.util.Collections;
import java.util.List;

public class TimetableRow {
    private final String name;
    private final int code;
    private final String label;
    private final List<DataView> stops;
    private final int index;

    public TimetableRow(
            String name, int code, String label, List<DataView> stops, int index
    ) {
        this.name = name;
        this.code = code;
        this.label = label;
        // Stores a read-only view of the given list; a null list throws NullPointerException.
        this.stops = Collections.unmodifiableList(stops);
        this.index = index;
    }

    public List<DataView> getStops() {
        return stops;
    }
}
