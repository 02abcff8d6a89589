/*
 * Empties the filter text field on click; the request changes only when the screen next saves the
 * filter.
 */
package de.talnolor.ui.dialog;

import android.view.View;

class LineFilterResetListener implements View.OnClickListener {

    final LineFilterScreen screen;

    LineFilterResetListener(LineFilterScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.filterInput.setText(null);
    }

}
