/*
 * Refreshes the planner's options view when run, and does nothing while that view is still null.
 */
package de.talnolor.ui.planner.request;

class ArUpdateRunnable implements Runnable {
    final ConnectionRequestScreen planner;

    ArUpdateRunnable(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        if (planner.optionsView != null) {
            planner.optionsView.onRefresh();
        }
    }
}
