/*
 * Runnable posted to the main looper by ConnectionListPresenter.publishItems to refresh the
 * ExpandView after new rows have been set.
 */
package de.talnolor.ui.groupplanner;

/**
 * Refreshes the expand view.
 *
 */
class ExpandViewRefresher implements Runnable {
    
    final ConnectionListPresenter owner;

    ExpandViewRefresher(ConnectionListPresenter connectionlistpresenter) {
        owner = connectionlistpresenter;
    }

    public void run() {
        owner.expandView.refresh();
    }
}
