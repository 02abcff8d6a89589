/*
 * Click listener bound to one fixed value; each click sets the multi-state toggle button to that
 * value.
 */
package de.talnolor.ui.view;

import android.view.View;

class ToggleValueClickListener implements View.OnClickListener {

    final MultiStateToggleButton toggleButton;
    final int value;

    ToggleValueClickListener(MultiStateToggleButton toggleButton, int value) {
        this.toggleButton = toggleButton;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        toggleButton.setValue(value);
    }
}
