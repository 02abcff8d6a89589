/*
 * Runs on the storage executor and writes the active profile under activeRequestProfile. When the
 * profile is null it removes that key, so the next load finds no active profile.
 */
package de.talnolor.profiles;

class SaveActiveProfileTask implements Runnable {
    final RequestProfileStorage storage;
    final RequestProfile profile;

    SaveActiveProfileTask(RequestProfileStorage storage, RequestProfile profile) {
        this.storage = storage;
        this.profile = profile;
    }

    @Override
    public void run() {
        if (profile != null) {
            storage.logger.putString("activeRequestProfile", storage.converter.serialize(profile));
        } else {
            storage.logger.remove("activeRequestProfile");
        }
    }
}
