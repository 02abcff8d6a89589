/*
 * Runnable that writes one entry for its owner: the serialized request under the key, and in the
 * data store the timestamp as decimal text and the favourite flag as "1" or "0" under suffixed
 * keys.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.RequestParams;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.tracking.Tracking;

class FavoriteSaveTask implements Runnable {

    final FavoriteStorage owner;

    final StoredEntry entry;

    FavoriteSaveTask(final FavoriteStorage owner, final StoredEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void run() {
        KeyValueStore rp = owner.requestPrefs();
        KeyValueStore ds = owner.dataPrefs();
        rp.putString(entry.getKey(), ((RequestParams) entry.getValue()).serialize());
        ds.putString(entry.getKey() + "TIMESTAMP", String.valueOf(entry.getTimestamp()));
        // The old flag is read before it is overwritten, so a tracking event fires only on a
        // change, and a missing value counts as not favourite. Example: stored "0" with a
        // favourite entry gives favorite-connection-marked.
        String favval = ds.getString(entry.getKey() + "ISFAVORITE");
        if (entry.isFavorite()) {
            if (favval == null || favval.equals("0")) {
                Tracking.trackEvent("favorite-connection-marked");
            }
            ds.putString(entry.getKey() + "ISFAVORITE", "1");
        } else {
            if (favval != null && !favval.equals("0")) {
                Tracking.trackEvent("favorite-connection-unmarked");
            }
            ds.putString(entry.getKey() + "ISFAVORITE", "0");
        }
    }
}
