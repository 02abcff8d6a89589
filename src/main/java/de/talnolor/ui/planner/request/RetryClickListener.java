/*
 * Click handler that calls collapseToggle on the page's group adapter, ignoring the clicked view.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ConnectionOverviewPage owner;

    RetryClickListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onClick(View view) {
        owner.groupAdapter.collapseToggle();
    }
}
