/*
 * Shows a subset of another history store without holding entries of its own. Each read fetches
 * from the source, keeps only the entries the filter accepts and sorts them if a comparator is
 * set. Remove, restore and forget calls go straight to the source, so the source's contents change
 * while this view only changes what it shows.
 */
package de.talnolor.data.history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * View over another store showing only the entries its filter accepts, optionally sorted.
 */
public class FilteredHistory<T> implements HistoryStore<T> {

    public interface Filter<T> {
        boolean isAccepted(StoredEntry<T> entry);
    }

    private final HistoryStore<T> source;
    private final Filter<T> filter;
    /**
     * Null keeps the source's order; the two-argument constructor passes null.
     */
    private final Comparator<StoredEntry<T>> comparator;

    public FilteredHistory(HistoryStore<T> source, Filter<T> filter) {
        this(source, filter, null);
    }

    public FilteredHistory(HistoryStore<T> source, Filter<T> filter, Comparator<StoredEntry<T>> comparator) {
        this.source = source;
        this.filter = filter;
        this.comparator = comparator;
    }

    /**
     * Skips null entries and those the filter rejects, and turns a null source list into an empty
     * one. It returns a new unmodifiable list, so callers can't change it and later changes to the
     * source don't alter it.
     */
    private List<StoredEntry<T>> apply(List<StoredEntry<T>> entries) {
        List<StoredEntry<T>> result = new ArrayList<>();
        if (entries != null) {
            for (StoredEntry<T> e : entries) {
                if (e != null && filter.isAccepted(e)) {
                    result.add(e);
                }
            }
        }
        if (comparator != null) {
            Collections.sort(result, comparator);
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public List<StoredEntry<T>> getAll() {
        return apply(source.getAll());
    }

    @Override
    public LiveData<List<StoredEntry<T>>> getLiveAll() {
        return Transformations.map(source.getLiveAll(), this::apply);
    }

    @Override
    public StoredEntry<T> getEntry(T value) {
        StoredEntry<T> e = source.getEntry(value);
        // An entry the filter rejects is reported as null, the same as a missing entry.
        return e != null && filter.isAccepted(e) ? e : null;
    }

    @Override
    public LiveData<StoredEntry<T>> getLiveEntry(T value) {
        // Re-evaluated on each update of the filtered list, but the value is looked up again
        // through getEntry, so it emits null once the entry is removed or filtered out.
        return Transformations.map(getLiveAll(), list -> getEntry(value));
    }

    @Override
    public LiveData<StoredEntry<T>> getLiveRemoved() {
        return source.getLiveRemoved();
    }

    @Override
    public void remove(T value) {
        // Not checked against the filter, so a value this view hides is still removed from the
        // source.
        source.remove(value);
    }

    /**
     * Toggles every entry this view shows.
     */
    public void removeAll() {
        // Runs over the new list that apply built, so each removal in the source leaves the loop's
        // list unchanged.
        for (StoredEntry<T> e : getAll()) {
            remove(e.getValue());
        }
    }

    @Override
    public void restoreRemoved() {
        source.restoreRemoved();
    }

    @Override
    public void forgetRemoved() {
        source.forgetRemoved();
    }
}
