/*
 * Forwards every checked-state change of a filter toggle button to the filter bar's
 * notifyFilterChanged.
 */
package de.talnolor.ui.events;

import android.widget.CompoundButton;

class FilterToggleListener implements CompoundButton.OnCheckedChangeListener {
    final EventFilterBar filterBar;

    FilterToggleListener(EventFilterBar filterBar) {
        this.filterBar = filterBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        filterBar.notifyFilterChanged();
    }
}
