package de.talnolor.data.history;

/**
 * Persistent backing of a history store: entries saved, loaded and removed by key.
 */
public interface EntryStore<T> {
    Iterable<String> listKeys();

    /**
     * May return null when the key no longer resolves to a value.
     */
    StoredEntry<T> load(String key);

    void save(StoredEntry<T> entry);

    void remove(String key);
}
