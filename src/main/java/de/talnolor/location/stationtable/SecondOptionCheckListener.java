/*
 * Checking this option turns lineMode on and unchecks chronoButton, while unchecking turns
 * lineMode off and checks chronoButton; onLineSelected fires only on the checked transition and
 * only when a callback is set.
 */
package de.talnolor.location.stationtable;

import android.widget.CompoundButton;

class SecondOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StationTableOverviewOptions options;

    SecondOptionCheckListener(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.options.lineMode = isChecked;
        this.options.chronoButton.setChecked(!isChecked);
        if (this.options.callback != null && isChecked) {
            this.options.callback.onLineSelected();
        }

    }
}
