/*
 * Keeps timed values under one fixed sort mode, keyed by the checksum of each entry's value. An
 * entry whose value has the same checksum as an earlier one replaces it. getItems returns the
 * map's values view, so items come back in hash order.
 */
package de.talnolor.data.impl;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.SortedConnectionGroup;
import de.talnolor.data.TimedValue;

import java.util.HashMap;
import java.util.Map;

public class ConnectionMap implements SortedConnectionGroup {

    private Map<String, TimedValue> entries;
    private final TalnolorDataTypes.ConnectionSortMode sortMode;

    public ConnectionMap(TalnolorDataTypes.ConnectionSortMode sortMode) {
        entries = new HashMap<>();
        this.sortMode = sortMode;
    }

    @Override
    public TalnolorDataTypes.ConnectionSortMode getSortMode() {
        return sortMode;
    }

    @Override
    public Iterable<TimedValue> getItems() {
        return entries.values();
    }

    public void addEntry(TimedValue entry) {
        entries.put(entry.getValue().getChecksum(), entry);
    }

    public int entryCount() {
        return entries.size();
    }

}
