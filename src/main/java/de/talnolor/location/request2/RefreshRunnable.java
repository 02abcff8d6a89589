/*
 * Runnable that asks the fragment's search controller to refresh, so the refresh can be posted or
 * scheduled as a task.
 */
package de.talnolor.location.request2;

class RefreshRunnable implements Runnable {

    final StationTableRequestFragment fragment;

    RefreshRunnable(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.searchController.onRefresh();
    }
}
