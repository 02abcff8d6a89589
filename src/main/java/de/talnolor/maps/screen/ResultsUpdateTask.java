/*
 * Hands the loaded, already sorted markers to the list adapter on the main thread, refreshes the
 * list and ends loading.
 */
package de.talnolor.maps.screen;

import java.util.Vector;

class ResultsUpdateTask implements Runnable {

    final DistanceListFragment.SearchResultListener owner;
    final Vector results;

    ResultsUpdateTask(DistanceListFragment.SearchResultListener owner, Vector results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        owner.fragment.stationAdapter.setItems(results);
        owner.fragment.stationAdapter.notifyDataSetChanged();

        // Runs after setItems, so ProgressUpdateTask sees the new item count.
        owner.fragment.setLoading(false);
    }
}
