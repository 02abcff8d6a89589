/*
 * Copies the grouping setting from LiveData into the fragment's groupedEnabled flag, treating a
 * null value as false, then logs the display mode again through trackDisplayed.
 */
package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

class GroupedObserver implements Observer<Boolean> {
    final StationTableFragment options;

    GroupedObserver(StationTableFragment fragment) {
        this.options = fragment;
    }

    @Override
    public void onChanged(Boolean value) {
        this.updateGrouped(value);
    }

    public void updateGrouped(Boolean value) {
        this.options.groupedEnabled = value != null ? value : false;
        this.options.trackDisplayed();
    }
}
