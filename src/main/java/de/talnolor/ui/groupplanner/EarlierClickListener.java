/*
 * Click handler for the earlier button, bound by ConnectionExpandController; a click calls
 * loadEarlier on the listener, which in the presenter's ScrollButtonHandler hides the scroll
 * buttons and asks the request to scroll up.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

/**
 * Responds to click on the "earlier" button. Scrolls to earlier results.
 */
class EarlierClickListener implements View.OnClickListener {

    final ConnectionExpandController owner;
    final ConnectionExpandController.ScrollButtonListener listener;

    EarlierClickListener(ConnectionExpandController connectionExpandController, ConnectionExpandController.ScrollButtonListener scrollButtonListener) {
        this.owner = connectionExpandController;
        this.listener = scrollButtonListener;
    }

    @Override
    public void onClick(View v) {
        listener.loadEarlier();
    }
}
