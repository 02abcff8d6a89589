/*
 * Click handler for a single SettingItem row. It keeps the fragment, the item and the button so
 * the row's summary can be refreshed once the item's action finishes.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.ComplexButton;

class SettingButtonClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final SettingsFragment.SettingItem setting;
    final ComplexButton button;

    SettingButtonClickListener(SettingsFragment fragment, SettingsFragment.SettingItem setting, ComplexButton button) {
        this.fragment = fragment;
        this.setting = setting;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The item's getTrackingName becomes the "type" parameter, e.g. "open-with" for the main
        // stack row.
        Tracking.trackEvent("settings-button-pressed", new Tracking.Param("type", setting.getTrackingName()));
        // A new callback per click ties the summary refresh to this particular button.
        setting.performAction(new SettingActionCallback(this));
    }
}
