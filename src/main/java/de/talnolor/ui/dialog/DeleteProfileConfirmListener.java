/*
 * Handles the positive button of the delete-profile confirmation dialog that ProfileListFragment
 * shows on a long press. It removes the held profile through the RequestProfiles singleton and
 * then dismisses the dialog.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfiles;

class DeleteProfileConfirmListener implements DialogInterface.OnClickListener {

    final ProfileListFragment fragment;
    final RequestProfile profile;

    DeleteProfileConfirmListener(ProfileListFragment fragment, RequestProfile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestProfiles.getInstance().deleteProfile(profile);
        dialog.dismiss();
    }
}
