package de.talnolor.ui.planner.request;

import de.talnolor.common.R;

/**
 * Sets the page title to the connection overview heading, taking the string from the page's
 * context at the moment it runs.
 */
class SetOverviewTitleRunnable implements Runnable {
    final ConnectionOverviewPage page;

    SetOverviewTitleRunnable(ConnectionOverviewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.setTitle(page.getContext().getString(R.string.haf_title_conn_overview));
    }
}
