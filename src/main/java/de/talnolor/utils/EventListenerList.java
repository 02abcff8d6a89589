/*
 * Keeps an ordered list of distinct, non-null listeners and delivers an event to each through a
 * Callback; fireAll iterates over a copy, so callbacks may add or remove listeners during
 * delivery.
 */
package de.talnolor.utils;

import java.util.ArrayList;
import java.util.List;

public class EventListenerList<T> {
    private List<T> items = new ArrayList<>();

    public void add(T item) {
        if (!items.contains(item) && item != null) {
            items.add(item);
        }
    }

    public void remove(T item) {
        items.remove(item);
    }

    public void fireAll(Callback<T> callback) {
        // always hold a copy for the iterator to work on
        List<T> temp = new ArrayList<>(items);
        for (T item : temp) {
            if (item != null)
                callback.fireEvent(item);
        }
    }

    public interface Callback<T> {
        void fireEvent(T item);
    }
}
