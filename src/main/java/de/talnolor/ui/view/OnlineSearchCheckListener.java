/*
 * Check-change listener that stores the online/offline search toggle's state as the app's search
 * mode preference.
 */
package de.talnolor.ui.view;

import android.widget.CompoundButton;

import de.talnolor.app.AppPreferences;

class OnlineSearchCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OnlineOfflineSearchButton searchButton;

    OnlineSearchCheckListener(OnlineOfflineSearchButton searchButton) {
        this.searchButton = searchButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change is written at once, with no comparison against the value already stored.
        AppPreferences.getInstance().setRmsOnOffMode(isChecked);
    }
}
