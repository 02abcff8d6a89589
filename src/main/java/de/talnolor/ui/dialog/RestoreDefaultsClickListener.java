/*
 * Reacts to a tap on the restore-defaults button by logging a "restore-defaults" settings event
 * and then showing the confirmation dialog, which leads to RestoreDefaultsCallback.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.tracking.Tracking;

class RestoreDefaultsClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    RestoreDefaultsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("settings-button-pressed", new Tracking.Param("type", "restore-defaults"));
        fragment.confirmRestoreDefaults();
    }
}
