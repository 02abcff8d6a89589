package de.talnolor.ui.dialog;

import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.ShowPermissionAdapter;
import de.talnolor.ui.view.ShowPermissionButtonModel;

/**
 * Records which permission button in settings was pressed, using the model's tracking key, then
 * calls openAppSettings on the fragment.
 */
class PermissionButtonListener implements ShowPermissionAdapter.PermissionClickListener {

    final SettingsFragment fragment;

    PermissionButtonListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionClicked(ShowPermissionButtonModel permission) {
        Tracking.trackEvent("settings-button-pressed", new Tracking.Param("type", permission.getTrackingKey()));
        this.fragment.openAppSettings();
    }
}
