/*
 * Click handler that calls requestScrollDown on the page's search request, ignoring the view.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final ConnectionOverviewPage owner;

    NextClickListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onClick(View view) {
        owner.searchRequest.requestScrollDown();
    }
}
