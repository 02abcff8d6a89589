/*
 * Runs on the storage executor, reading every stored profile from the key-value store and skipping
 * the key that holds the active profile. The collected list then replaces the storage's in-memory
 * list and is published.
 */
package de.talnolor.profiles;

import java.util.ArrayList;
import java.util.List;

class LoadProfilesTask implements Runnable {
    final RequestProfileStorage storage;

    LoadProfilesTask(RequestProfileStorage storage) {
        this.storage = storage;
    }

    @Override
    public void run() {
        final List<RequestProfile> result = new ArrayList<>();
        for (String key : storage.logger.keys()) {
            if (!key.equals("activeRequestProfile")) {
                result.add(storage.converter.deserialize(storage.logger.getString(key)));
            }
        }
        storage.setProfiles(result);
    }
}
