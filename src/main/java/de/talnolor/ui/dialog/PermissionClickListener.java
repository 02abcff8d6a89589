/*
 * Opens the app's system settings from the snackbar action shown when picking a place needs the
 * location permission.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.utils.AppUtils;

class PermissionClickListener implements View.OnClickListener {

    final LocationSearchFragment fragment;

    PermissionClickListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openAppSettings(fragment.getContext());
    }

}
