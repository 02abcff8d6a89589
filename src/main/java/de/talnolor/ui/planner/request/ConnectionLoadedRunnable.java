/*
 * Applies a freshly loaded connection list to the detail fragment reached through the request
 * listener: stamps the load time, selects the given connection, refreshes the header, history and
 * adapters, and announces the load for accessibility.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.HistoryManager;

class ConnectionLoadedRunnable implements Runnable {
    final ConnectionDetailFragment.ConnectionRequestListener adapter;
    final ConnectionList connections;
    final FullConnection request;

    ConnectionLoadedRunnable(ConnectionDetailFragment.ConnectionRequestListener adapter, ConnectionList connections, FullConnection request) {
        this.adapter = adapter;
        this.connections = connections;
        this.request = request;
    }

    @Override
    public void run() {
        // A single timestamp feeds the header update and the history entry below.
        adapter.detailFragment.timestamp = new TalnolorDateTime();
        adapter.detailFragment.connections = connections;
        adapter.detailFragment.setConnection(request);
        adapter.detailFragment.updateHeader();
        // The history entry is only refreshed with the new timestamp if the connection is already
        // in the recent list; new connections are not added here.
        if (HistoryManager.hasRecent(request)) {
            HistoryManager.addRecentConnection(request, adapter.detailFragment.timestamp);
        }
        adapter.detailFragment.connectionAdapter.refresh();
        adapter.detailFragment.headerAdapter.notifyChanged();
        adapter.detailFragment.footerAdapter.notifyChanged();
        // The announcement is skipped when the list view does not exist.
        if (adapter.detailFragment.connectionList != null) {
            adapter.detailFragment.connectionList.announceForAccessibility(adapter.detailFragment.getContext().getString(R.string.haf_descr_conn_loaded));
        }
    }
}
