/*
 * Installs a loaded connection list as the page's result and updates everything that depends on
 * it: adapter data and refresh, the no-connection hint, sort order, the page's request, buttons,
 * the navigator and the sot hints. It takes a longer path than ConnectionLoadedNoRefreshRunnable
 * and reads and writes page fields directly.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.common.R;
import de.talnolor.data.ConnectionList;
import de.talnolor.sot.hint.SotHintController;

class OverviewConnectionsLoadedRunnable implements Runnable {
    final ConnectionOverviewPage.SearchCallback callback;
    final ConnectionList connectionList;

    OverviewConnectionsLoadedRunnable(ConnectionOverviewPage.SearchCallback callback, ConnectionList connectionList) {
        this.callback = callback;
        this.connectionList = connectionList;
    }

    @Override
    public void run() {
        callback.page.connections = connectionList;
        callback.page.listAdapter.setDataItem(connectionList);
        callback.page.listAdapter.refresh();
        callback.page.updateNoConnectionHint();
        callback.page.applySortMode();
        // A list without a request leaves page.request and the caller screen as they were.
        // Otherwise the request is adopted, which ConnectionViewRefreshRunnable then reads, and a
        // ConnectionRequestScreen caller gets the same parameters.
        if (connectionList.getRequest() != null) {
            callback.page.request = connectionList.getRequest();
            if (callback.page.callerPage instanceof ConnectionRequestScreen) {
                // Inform the ConnectionRequestScreen about the loaded request
                ((ConnectionRequestScreen) callback.page.callerPage).setParams(connectionList.getRequest());
            }
        }
        callback.updateButtons();
        callback.page.onSearchFinished();
        callback.page.talnolorContext.getNavigator().refresh();
        if (callback.page.connectionListView != null) {
            callback.page.connectionListView.announceForAccessibility(callback.page.getContext().getString(R.string.haf_descr_conn_loaded));
        }
        if (callback.page.sotHintLayout != null) {
            // The hint controller is created on the first load that finds a hint layout and is
            // reused for later lists.
            if (callback.page.sotHintController == null) {
                callback.page.sotHintController = new SotHintController(callback.page.talnolorContext, callback.page.sotHintLayout);
            }
            callback.page.sotHintController.showHints(connectionList);
        }
    }
}
