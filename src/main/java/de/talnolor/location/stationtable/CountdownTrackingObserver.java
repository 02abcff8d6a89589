/*
 * Copies the countdown setting from LiveData into the fragment's countdownEnabled flag, treating a
 * null value as false, then logs the current display mode through trackDisplayed.
 */
package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

class CountdownTrackingObserver implements Observer<Boolean> {
    final StationTableFragment options;

    CountdownTrackingObserver(StationTableFragment fragment) {
        this.options = fragment;
    }

    @Override
    public void onChanged(Boolean value) {
        this.updateCountdown(value);
    }

    public void updateCountdown(Boolean value) {
        this.options.countdownEnabled = value != null ? value : false;
        this.options.trackDisplayed();
    }
}
