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
        // Despite its name this observer feeds the local store's list into localProfiles.
        onCloudProfiles((List) o);
    }

    public void onCloudProfiles(List<RequestProfile> cloudProfiles) {
        owner.localProfiles = cloudProfiles;
        owner.mergeAndPublish();
    }
}
