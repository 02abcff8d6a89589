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
        // Despite its name this observer feeds the cloud store's list into cloudProfiles.
        onLocalProfiles((List) o);
    }

    public void onLocalProfiles(List<RequestProfile> localProfiles) {
        owner.cloudProfiles = localProfiles;
        owner.mergeAndPublish();
    }
}
