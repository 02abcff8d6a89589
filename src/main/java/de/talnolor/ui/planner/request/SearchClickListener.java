/*
 * Starts a SEARCH action on the page, then clears the request anchor and shows the connection on a
 * new thread through SearchRunnable.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.data.request.connection.ConnectionListener;

class SearchClickListener implements View.OnClickListener {
    final ConnectionOverviewPage owner;

    SearchClickListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onClick(View view) {
        // startSearch runs on the click thread before the thread is started.
        owner.startSearch(true, ConnectionListener.ConnectionAction.SEARCH);
        (new Thread(new SearchRunnable(this))).start();
    }
}
