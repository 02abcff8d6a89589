/*
 * Runs on the storage executor and deletes a profile's entry, keyed by its id, from the key-value
 * store. If that id is not stored, nothing happens.
 */
package de.talnolor.profiles;

class RemoveProfileTask implements Runnable {
    final RequestProfileStorage storage;
    final RequestProfile profile;

    RemoveProfileTask(RequestProfileStorage storage, RequestProfile profile) {
        this.storage = storage;
        this.profile = profile;
    }

    @Override
    public void run() {
        if (storage.logger.contains(profile.getId())) {
            storage.logger.remove(profile.getId());
        }
    }
}
