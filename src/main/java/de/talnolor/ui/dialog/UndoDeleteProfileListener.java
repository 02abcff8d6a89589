package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfiles;

/**
 * Action of the undo snackbar shown after a swipe delete in ProfileListFragment. It saves the
 * removed profile again through RequestProfiles and redraws the list.
 */
class UndoDeleteProfileListener implements View.OnClickListener {

    final ProfileListFragment fragment;
    final RequestProfile profile;

    UndoDeleteProfileListener(ProfileListFragment fragment, RequestProfile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        // The profile object captured at swipe time is passed back to saveProfile together with
        // the flag false.
        RequestProfiles.getInstance().saveProfile(profile, false);
        fragment.profileAdapter.notifyDataSetChanged();
    }
}
