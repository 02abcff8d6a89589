package de.talnolor.ui.planner.request;

import android.view.View;

/**
 * Hides the page's no-connection date hint by setting it GONE; when the page has no such view,
 * nothing happens.
 */
class HideDateHintRunnable implements Runnable {
    final ConnectionOverviewPage page;

    HideDateHintRunnable(ConnectionOverviewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.connectionHintView != null) {
            page.connectionHintView.setVisibility(View.GONE);
        }
    }
}
