/*
 * Positive-button handler of the permission page's dialog, which opens the app's settings screen
 * through AppUtils using the page's context.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.content.DialogInterface;

import de.talnolor.utils.AppUtils;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final LocationPermissionPage page;

    OpenSettingsClickListener(LocationPermissionPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openAppSettings(page.context);
    }
}
