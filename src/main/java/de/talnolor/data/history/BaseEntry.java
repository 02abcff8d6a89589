/*
 * A stored history entry: a fixed key and value, plus a favorite flag and a timestamp in
 * milliseconds that start as false and 0 until set.
 */
package de.talnolor.data.history;

public class BaseEntry<T> implements StoredEntry<T> {

    private final String key;
    private final T value;
    private boolean favorite;
    private long timestamp;

    public BaseEntry(String key, T value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Both setters return the entry, so they chain, as in setFavorite(...).setTimestamp(...).
     */
    public BaseEntry<T> setFavorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }

    public BaseEntry<T> setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
