/*
 * Returns from the grid to its parent without saving; the choice already sits in the shared view
 * model and shows there as unsaved.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.view.View;

class ConfirmAvatarClickListener implements View.OnClickListener {

    final AvatarSelectFragment fragment;

    ConfirmAvatarClickListener(AvatarSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.talnolorContext.getNavigator().replaceAt(fragment.parentScreen, null, 9);
    }
}
