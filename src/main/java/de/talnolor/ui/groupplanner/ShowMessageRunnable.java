/*
 * Runnable posted by ConnectionListPresenter when rows are already shown; it toasts the error
 * message using the ExpandView's context and leaves the list untouched.
 */
package de.talnolor.ui.groupplanner;

import de.talnolor.utils.ViewHelper;

/**
 * Shows toast message for erroneous search result
 *
 */
class ShowMessageRunnable implements Runnable {

    final ConnectionListPresenter owner;
    final String message;

    ShowMessageRunnable(ConnectionListPresenter connectionlistpresenter, String message) {
        owner = connectionlistpresenter;
        this.message = message;
    }

    public void run() {
        ViewHelper.showToast(owner.expandView.getContext(), message, false);
    }
}
