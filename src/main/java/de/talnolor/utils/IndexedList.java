/*
 * Wraps a private copy of a list and gives read-only access to its size and its items by index.
 */
package de.talnolor.utils;

import java.util.ArrayList;
import java.util.List;

public class IndexedList<T> {

    private List<T> items;

    public IndexedList(List<T> items) {
        // Copying means later adds or removes in the caller's list don't show here; a null list
        // throws.
        this.items = new ArrayList<T>();
        this.items.addAll(items);
    }

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }
}
