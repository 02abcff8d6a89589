/*
 * Save button handler for the edit screen; the controller stores the selected avatar and then
 * navigates back to the parent screen.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.view.View;

class SaveAvatarClickListener implements View.OnClickListener {

    final AvatarEditFragment fragment;

    SaveAvatarClickListener(AvatarEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.menuController.confirmSelection(fragment.parentScreen);
    }

}
