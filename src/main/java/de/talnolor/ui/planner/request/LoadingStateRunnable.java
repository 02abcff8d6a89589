/*
 * Applies a loading or idle state to the result page's controls: refresh menu, swipe spinner,
 * matrix view, offline search button, paging buttons and push interval controls. It then reruns
 * ConnectionViewRefreshRunnable without forceUpdate. If the root view does not exist yet, it only
 * records searchPending and returns; otherwise it clears that flag before touching anything.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.data.request.connection.ConnectionListener;

class LoadingStateRunnable implements Runnable {
    final ConnectionOverviewPage page;
    final boolean loading;
    final ConnectionListener.ConnectionAction searchType;

    LoadingStateRunnable(ConnectionOverviewPage page, boolean loading, ConnectionListener.ConnectionAction searchType) {
        this.page = page;
        this.loading = loading;
        this.searchType = searchType;
    }

    @Override
    public void run() {
        if (page.rootView == null) {
            // Views are not created yet, mark the update as pending
            page.searchPending = true;
            return;
        } else {
            page.searchPending = false;
        }

        page.setRefreshMenuDisabled(loading);

        if (page.swipeRefresh != null) {
            // The refresh spinner follows page.loadingMore, not loading.
            page.swipeRefresh.setRefreshing(page.loadingMore);
        }

        if (page.matrixView != null) {
            page.matrixView.setLoading(loading);
        }

        if (page.searchOfflineButton != null) {
            // The offline button appears only while an online primary search is loading. A missing
            // editable search, one with its secondary in use, or any action other than SEARCH
            // counts as local and hides the button. For example, loading a SEARCH with a primary
            // editable search shows it.
            boolean isLocalConnectionRequest = page.getEditableSearch() == null || page.getEditableSearch().isSecondaryInUse();
            isLocalConnectionRequest |= searchType != ConnectionListener.ConnectionAction.SEARCH;
            page.searchOfflineButton.setVisibility(loading && !isLocalConnectionRequest ? View.VISIBLE : View.GONE);
        }

        if (page.earlierButton != null) {
            page.earlierButton.setEnabled(!loading);
        }
        if (page.laterButton != null) {
            page.laterButton.setEnabled(!loading);
        }
        // Push controls need a finished load and a non-empty list. For example, loading false with
        // zero connections still gives false.
        boolean pushEnabled = !loading && page.connections != null && page.connections.getCount() > 0;
        // The setup button is changed only when the page has push connections, but pushEnabled is
        // posted to pushIntervalButtonEnabled in every case.
        if (page.pushIntervalSetupButton != null && page.hasPushConnections()) {
            page.pushIntervalSetupButton.setEnabled(pushEnabled);
        }

        page.pushIntervalButtonEnabled.postValue(pushEnabled);
        page.enableOrDisableSearchRequestButtons(false);
        // the paging buttons follow the loaded list once loading has ended
        new ConnectionViewRefreshRunnable(page, false).run();
    }
}
