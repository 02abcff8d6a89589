/*
 * Refreshes the planner's date and time view when run, and skips the refresh while that view is
 * still null.
 */
package de.talnolor.ui.planner.request;

class CancelSuggestionRunnable implements Runnable {
    final ConnectionRequestScreen planner;

    CancelSuggestionRunnable(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        if (planner.dateTimeView != null) {
            planner.dateTimeView.onRefresh();
        }
    }
}
