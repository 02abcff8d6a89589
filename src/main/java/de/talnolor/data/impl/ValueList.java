/*
 * Keeps value entries in insertion order behind an index-based list interface. addValue wraps a
 * plain value in an entry without a validity range.
 */
package de.talnolor.data.impl;

import de.talnolor.data.IndexedList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * implements a simple value list
 *
 */
public class ValueList<T> implements IndexedList<T>, Serializable {

    private static final long serialVersionUID = 2482312211077159851L;

    private List<de.talnolor.data.ValueEntry<T>> items;

    public ValueList(Collection<de.talnolor.data.ValueEntry<T>> items) {
        // Copies the collection, so later changes to it do not reach this list.
        this.items = new ArrayList<>(items);
    }

    public ValueList() {
        // 32 is only the starting capacity; the list starts empty.
        this.items = new ArrayList<>(32);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public de.talnolor.data.ValueEntry<T> get(int index) {
        return items.get(index);
    }

    @Override
    public String getLabel() {
        if (items.size() > 0) {
            // The label is the first entry's value as text. An empty list gives null, and a null
            // first value throws NullPointerException.
            return items.get(0).getValue().toString();
        }
        return null;
    }

    public void addItem(de.talnolor.data.ValueEntry<T> item) {
        items.add(item);
    }

    public void addValue(T value) {
        addItem(new ValueEntry<>(value));
    }

    public void removeItem(int index) {
        items.remove(index);
    }

}
