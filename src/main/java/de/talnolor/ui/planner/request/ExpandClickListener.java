package de.talnolor.ui.planner.request;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final ConnectionOverviewPage owner;

    ExpandClickListener(ConnectionOverviewPage page) {
        owner = page;
    }
    @Override
    public void onClick(View view) {
        // A click dismisses the offline search.
        owner.dismissOfflineSearch();
    }
}
