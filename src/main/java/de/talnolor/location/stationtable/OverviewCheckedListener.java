/*
 * Keeps the countdown and times buttons of the overview options mutually exclusive and records the
 * chosen mode in the options.
 */
package de.talnolor.location.stationtable;

import android.widget.CompoundButton;

class OverviewCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final StationTableOverviewOptions overviewOptions;

    OverviewCheckedListener(StationTableOverviewOptions overviewOptions) {
        this.overviewOptions = overviewOptions;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean useCountdown) {
        this.overviewOptions.countdownMode = useCountdown;
        this.overviewOptions.timesButton.setChecked(!useCountdown);

        // inform controller
        if (this.overviewOptions.callback != null && useCountdown) {
            // The callback fires only when countdown becomes checked, not when it is cleared.
            this.overviewOptions.callback.onCountdownSelected();
        }
    }
}
