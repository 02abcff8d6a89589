/*
 * Groups timetable rows under a name, a code and a label.
 */
package de.talnolor.data;

import java.util.Collections;
import java.util.List;

public class TimetableGroup {
    private final String name;
    private final int code;
    private final String label;
    private final List<TimetableRow> rows;

    public TimetableGroup(String name, int code, String label, List<TimetableRow> rows) {
        this.name = name;
        this.code = code;
        this.label = label;
        // Wraps the list in a read-only view, so a null list throws and later changes to the
        // caller's list still show through.
        this.rows = Collections.unmodifiableList(rows);
    }

    public List<TimetableRow> getRows() {
        return rows;
    }
}
