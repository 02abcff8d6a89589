/*
 * Indexed list with no entries: size is 0, get returns null for every index, and the label is
 * null.
 */
package de.talnolor.data.empty;

import de.talnolor.data.IndexedList;
import de.talnolor.data.ValueEntry;

/**
 * IndexedList implementation without any entries.
 */
public class EmptyList implements IndexedList {

    @Override
    public int size() {
        return 0;
    }

    @Override
    public ValueEntry get(int index) {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
