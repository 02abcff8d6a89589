package de.talnolor.data.history;

/**
 * One value of a history store under its key, with favorite flag and last-use time.
 */
public interface StoredEntry<T> {
    String getKey();

    T getValue();

    boolean isFavorite();

    /**
     * Last-use time in milliseconds; getRecentTime passes it to setMillis.
     */
    long getTimestamp();
}
