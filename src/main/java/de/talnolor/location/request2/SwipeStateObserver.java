/*
 * Applies the checked flag to the options toggle. Swipe on the options description is enabled only
 * when the flag is checked and REQUEST_OPTION_SWIPE_TO_DELETE is on.
 */
package de.talnolor.location.request2;

import androidx.lifecycle.Observer;

import de.talnolor.app.AppConfig;

class SwipeStateObserver implements Observer<Boolean> {
    final StationTableRequestFragment fragment;

    SwipeStateObserver(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean b) {
        applyChecked(b);
    }

    public void applyChecked(Boolean checked) {
        // A null value counts as false, so the toggle unchecks and swipe is turned off.
        boolean isChecked = checked != null && checked;
        fragment.optionsToggle.setChecked(isChecked);
        // optionsDescription may be absent and is checked for null, while optionsToggle is used
        // without a check.
        if (fragment.optionsDescription != null) {
            fragment.optionsDescription.setSwipeEnabled(isChecked && AppConfig.getInstance().getBooleanOption("REQUEST_OPTION_SWIPE_TO_DELETE", false));
        }
    }
}
