/*
 * Supplies suggestions from stored location history, or only from favorites when asked. Each
 * search goes to a history search task after the base class's 100 ms delay, and the minimum query
 * length of 0 lets an empty query list history too.
 */
package de.talnolor.location2;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.HistoryStore;

public class HistoryProvider extends SuggestionProvider {
    final HistoryStore<Place> historyList;
    /**
     * Read once when the provider is built; default 4.
     */
    final int maxResults = MainConfig.getInstance().getIntOption("LOCATION_SEARCH_MAX_HISTORY_RESULTS", 4);

    public HistoryProvider(Context c, boolean favoritesOnly) {
        super(c, 100, 0, favoritesOnly, true);
        historyList = favoritesOnly ? HistoryManager.getFavoriteLocations() : HistoryManager.getLocations();
    }

    @Override
    protected SearchTask createTask() {
        return new HistorySearchTask(this);
    }
}
