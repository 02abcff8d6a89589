/*
 * When a sort mode is picked, the page applies it, runs its search-finished handling and then
 * refreshes the group adapter, in that order.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.ui.view.ConnectionSortOptionsLayout;

class SortOptionsListener implements ConnectionSortOptionsLayout.SortOptionAdapter.SelectionListener {
    final ConnectionOverviewPage owner;

    SortOptionsListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onSortModeSelected() {
        owner.applySortMode();
        owner.onSearchFinished();
        owner.groupAdapter.refresh();
    }
}
