/*
 * Runs on the storage executor and stores a profile's serialized form under its id, which is the
 * same key RemoveProfileTask deletes and LoadProfilesTask reads.
 */
package de.talnolor.profiles;

class SaveProfileTask implements Runnable {
    final RequestProfileStorage storage;
    final RequestProfile profile;

    SaveProfileTask(RequestProfileStorage storage, RequestProfile profile) {
        this.storage = storage;
        this.profile = profile;
    }

    @Override
    public void run() {
        storage.logger.putString(profile.getId(), storage.converter.serialize(profile));
    }
}
