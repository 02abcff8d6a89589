/*
 * Click handler that asks the overview page to fetch connection details, ignoring the clicked
 * view.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final ConnectionOverviewPage owner;

    LoadMoreClickListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onClick(View view) {
        owner.fetchConnectionDetails();
    }
}
