/*
 * Keeps the times option and the countdown button opposite: checking it turns countdownMode off
 * and unchecks the countdown button, and onTimesSelected fires only on checking, when a callback
 * is set.
 */
package de.talnolor.location.stationtable;

import android.widget.CompoundButton;

class FirstOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StationTableOverviewOptions options;

    FirstOptionCheckListener(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.options.countdownMode = !isChecked;
        this.options.countdownButton.setChecked(!isChecked);
        if (this.options.callback != null && isChecked) {
            this.options.callback.onTimesSelected();
        }

    }
}
