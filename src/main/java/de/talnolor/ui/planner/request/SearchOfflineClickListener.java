/*
 * Holds the overview page given at construction and forwards every click on the attached view to
 * its startOfflineSearch method.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

class SearchOfflineClickListener implements View.OnClickListener {
    final ConnectionOverviewPage owner;

    SearchOfflineClickListener(ConnectionOverviewPage page) {
        owner = page;
    }
    @Override
    public void onClick(View view) {
        // A click starts the offline search.
        owner.startOfflineSearch();
    }
}
