/*
 * Flips the options toggle if it exists, then opens either the settings dialog or the options view
 * depending on configuration.
 */
package de.talnolor.location.request2;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.tracking.Tracking;

class OptionsToggleClickListener implements View.OnClickListener {

    final StationTableRequestFragment fragment;

    OptionsToggleClickListener(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The toggle view can be null; in that case the flip is skipped and the dialog or options
        // view still opens.
        if (fragment.optionsToggle != null) {
            fragment.optionsToggle.setChecked(!fragment.optionsToggle.isChecked());
        }
        Tracking.trackEvent("stationboard-options-pressed");
        // When isAnabOptDirectionOnly() is true, the settings dialog is shown instead of the
        // options view. The event is tracked in both branches.
        if (AppConfig.getInstance().isAnabOptDirectionOnly()) {
            fragment.showSettingsDialog();
        } else {
            fragment.showOptions();
        }
    }
}
