/*
 * Installs a freshly loaded connection list on the page without calling the adapter's refresh. It
 * then updates the buttons, announces the load for accessibility and ends the search. Unlike
 * OverviewConnectionsLoadedRunnable, it leaves page.request, the navigator and the sot hints
 * alone.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.common.R;
import de.talnolor.data.ConnectionList;

class ConnectionLoadedNoRefreshRunnable implements Runnable {
    final ConnectionOverviewPage.SearchCallback callback;
    final ConnectionList connectionList;

    ConnectionLoadedNoRefreshRunnable(ConnectionOverviewPage.SearchCallback callback, ConnectionList connectionList) {
        this.callback = callback;
        this.connectionList = connectionList;
    }

    @Override
    public void run() {
        callback.page.connections = connectionList;
        callback.page.listAdapter.setDataItem(connectionList);
        callback.page.applySortMode();
        // The list adapter is notified directly only when there is no sort options adapter.
        if (callback.page.sortOptionsAdapter == null) {
            callback.page.listAdapter.notifyChanged();
        }
        callback.updateButtons();
        if (callback.page.connectionListView != null) {
            callback.page.connectionListView.announceForAccessibility(callback.page.getContext().getString(R.string.haf_descr_conn_loaded));
        }
        callback.page.onSearchFinished();
        callback.page.updateNoConnectionHint();
    }
}
