/*
 * Snackbar action shown for a missing permission: it opens the app's system settings page, where
 * the permission can be granted.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.view.View;

import de.talnolor.utils.AppUtils;

class SettingsOpenListener implements View.OnClickListener {
    final TakeMeThereItemEditActions actions;

    SettingsOpenListener(TakeMeThereItemEditActions editModel) {
        this.actions = editModel;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openAppSettings(actions.appContext.getContext());
    }
}
