/*
 * Runnable that deletes one key's stored request from the owner's request store, and its
 * TIMESTAMP, USAGELEVEL and ISFAVORITE values from the data store; the owner's overridable store
 * accessors pick which stores.
 */
package de.talnolor.data.history;

import de.talnolor.storage.KeyValueStore;

class FavoriteRemoveTask implements Runnable {

    final FavoriteStorage owner;

    final String key;

    FavoriteRemoveTask(final FavoriteStorage owner, final String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        KeyValueStore rp = owner.requestPrefs();
        KeyValueStore ds = owner.dataPrefs();
        rp.remove(key);
        ds.remove(key + "TIMESTAMP");
        ds.remove(key + "USAGELEVEL");
        ds.remove(key + "ISFAVORITE");
    }
}
