package de.talnolor.ui.groupplanner;

import android.view.View;

/**
 * Responds to click on the "last" button. Jump to the last result.
 *
 */
class LastClickListener implements View.OnClickListener {

    final ConnectionExpandController owner;
    final ConnectionExpandController.ScrollButtonListener listener;

    LastClickListener(ConnectionExpandController connectionExpandController, ConnectionExpandController.ScrollButtonListener scrollButtonListener) {
        this.owner = connectionExpandController;
        this.listener = scrollButtonListener;
    }

    @Override
    public void onClick(View v) {
        listener.loadLast();
    }
}
