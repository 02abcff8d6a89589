/*
 * Bridges the cloud store's profile list into the repository: each emitted list is stored as the
 * cloud part, and the combined list is rebuilt at once.
 */
package de.talnolor.profiles;

import androidx.lifecycle.Observer;

import java.util.List;

class CloudProfilesObserver implements Observer {
    final ProfileRepository owner;

    CloudProfilesObserver(ProfileRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        // This observer feeds the cloud store's list into cloudProfiles.
        onCloudProfiles((List) o);
    }

    public void onCloudProfiles(List<RequestProfile> cloudProfiles) {
        owner.cloudProfiles = cloudProfiles;
        owner.mergeAndPublish();
    }
}
