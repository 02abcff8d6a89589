/*
 * Receives the profile list from RequestProfiles LiveData and hands it to the fragment's
 * ProfileListAdapter, so the list on screen follows the stored profiles.
 */
package de.talnolor.ui.dialog;

import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.List;

import de.talnolor.profiles.RequestProfile;

class ProfileListObserver implements Observer {

    final ProfileListFragment fragment;

    ProfileListObserver(ProfileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        updateProfiles((List<RequestProfile>) o);
    }

    public void updateProfiles(List<RequestProfile> profiles) {
        // A null list is replaced with an empty list, so the adapter never receives null.
        fragment.profileAdapter.setProfiles(profiles == null ? Collections.<RequestProfile>emptyList() : profiles);
    }
}
