package de.talnolor.ui.planner.request;

import de.talnolor.common.R;

/**
 * Sets the page title to the sot alternatives heading, taking the string from the page's context
 * at the moment it runs.
 */
class SetAlternativesTitleRunnable implements Runnable {
    final ConnectionOverviewPage page;

    SetAlternativesTitleRunnable(ConnectionOverviewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.setTitle(page.getContext().getString(R.string.haf_sot_alternatives_head));
    }
}
