/*
 * Checking this option turns lineMode off and unchecks lineButton, while unchecking turns lineMode
 * on and checks lineButton; onChronoSelected fires only on the checked transition and only when a
 * callback is set.
 */
package de.talnolor.location.stationtable;

import android.widget.CompoundButton;

class ThirdOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StationTableOverviewOptions options;

    ThirdOptionCheckListener(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.options.lineMode = !isChecked;
        this.options.lineButton.setChecked(!isChecked);
        if (this.options.callback != null && isChecked) {
            this.options.callback.onChronoSelected();
        }

    }
}
