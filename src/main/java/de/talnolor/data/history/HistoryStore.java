package de.talnolor.data.history;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface HistoryStore<T> {
    List<StoredEntry<T>> getAll();

    LiveData<List<StoredEntry<T>>> getLiveAll();

    /**
     * Returns null when the value has no entry; callers in HistoryManager check for this.
     */
    StoredEntry<T> getEntry(T value);

    LiveData<StoredEntry<T>> getLiveEntry(T value);

    /**
     * The entry removed last by remove, which restoreRemoved puts back.
     */
    LiveData<StoredEntry<T>> getLiveRemoved();

    void remove(T value);

    void restoreRemoved();

    void forgetRemoved();
}
