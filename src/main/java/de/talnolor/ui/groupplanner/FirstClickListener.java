package de.talnolor.ui.groupplanner;

import android.view.View;

/**
 * Responds to click on the "first" button. Jump to the first result.
 *
 */
class FirstClickListener implements View.OnClickListener {

    final ConnectionExpandController owner;
    final ConnectionExpandController.ScrollButtonListener listener;

    FirstClickListener(ConnectionExpandController connectionExpandController, ConnectionExpandController.ScrollButtonListener scrollButtonListener) {
        this.owner = connectionExpandController;
        this.listener = scrollButtonListener;
    }

    @Override
    public void onClick(View v) {
        listener.loadFirst();
    }
}
