/*
 * Bridges the local store's profile list into the repository: each emitted list is stored as the
 * local part, and the combined list, with cloud entries first, is rebuilt at once.
 */
package de.talnolor.profiles;

import androidx.lifecycle.Observer;

import java.util.List;

class LocalProfilesObserver implements Observer {
    final ProfileRepository owner;

    LocalProfilesObserver(ProfileRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        // This observer feeds the local store's list into localProfiles.
        onLocalProfiles((List) o);
    }

    public void onLocalProfiles(List<RequestProfile> localProfiles) {
        owner.localProfiles = localProfiles;
        owner.mergeAndPublish();
    }
}
