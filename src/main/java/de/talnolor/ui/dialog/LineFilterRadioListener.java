/*
 * Writes the chosen radio button straight into the filter screen's request. Checking the include
 * button sets include mode, and any other checked id sets exclude mode.
 */
package de.talnolor.ui.dialog;

import android.widget.RadioGroup;

import de.talnolor.common.R;

class LineFilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    
    final LineFilterScreen screen;
    
    LineFilterRadioListener(LineFilterScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        screen.connection.setJourneyFilterLinesInclude(i == R.id.line_filter_include);
    }
}
