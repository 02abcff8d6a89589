/*
 * Click handler for the later button, bound by ConnectionExpandController; a click calls loadLater
 * on the listener, which in the presenter's ScrollButtonHandler hides the scroll buttons and asks
 * the request to scroll down.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

/**
 * Responds to click on the "later" button. Scrolls to later results.
 *
 */
class LaterClickListener implements View.OnClickListener {

    final ConnectionExpandController owner;
    final ConnectionExpandController.ScrollButtonListener listener;

    LaterClickListener(ConnectionExpandController connectionExpandController, ConnectionExpandController.ScrollButtonListener scrollButtonListener) {
        this.owner = connectionExpandController;
        this.listener = scrollButtonListener;
    }

    @Override
    public void onClick(View v) {
        listener.loadLater();
    }
}
