/*
 * Click handler that calls requestScrollUp on the page's search request, ignoring the view.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final ConnectionOverviewPage owner;

    PreviousClickListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onClick(View view) {
        owner.searchRequest.requestScrollUp();
    }
}
