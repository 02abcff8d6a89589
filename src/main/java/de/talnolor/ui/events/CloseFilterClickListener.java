/*
 * Closes the event fragment's filter panel on click. It is attached to the backdrop view that
 * appears together with the panel.
 */
package de.talnolor.ui.events;

import android.view.View;

class CloseFilterClickListener implements View.OnClickListener {
    final EventOverviewFragment fragment;

    CloseFilterClickListener(EventOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setFilterVisible(false);
    }
}
