/*
 * Click handler that calls refresh on the overview page, ignoring the clicked view.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ConnectionOverviewPage owner;

    ReloadClickListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onClick(View view) {
        owner.refresh();
    }
}
