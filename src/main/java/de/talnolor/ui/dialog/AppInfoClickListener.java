/*
 * Reacts to a tap on the app-info settings button by logging a "settings-button-pressed" event of
 * type "appinfo" and then asking the owning SettingsFragment to open the app info screen.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.tracking.Tracking;

class AppInfoClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    AppInfoClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("settings-button-pressed", new Tracking.Param("type", "appinfo"));
        fragment.showAppInfo();
    }
}
