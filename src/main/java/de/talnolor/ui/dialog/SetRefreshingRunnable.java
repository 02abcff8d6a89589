/*
 * Posted to the swipe layout to match its refreshing spinner to the fragment's loading flag.
 */
package de.talnolor.ui.dialog;

class SetRefreshingRunnable implements Runnable {
    final RefreshViewRunnable parent;

    SetRefreshingRunnable(RefreshViewRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.swipeRefresh.setRefreshing(parent.fragment.loading);
    }
}
