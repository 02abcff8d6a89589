/*
 * Filters the provider's stored places against the query and publishes the matches as history
 * suggestions, in stored order.
 */
package de.talnolor.location2;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.history.StoredEntry;

import java.util.List;

class HistorySearchTask extends SuggestionProvider.SearchTask {
    final HistoryProvider provider;

    HistorySearchTask(HistoryProvider provider) {
        provider.super();
        this.provider = provider;
    }

    @Override
    protected void performSearch(String query, GeoPoint location) {

        // - history search
        setLoading(true);
        LocationList loc = new LocationList(provider.context);
        List<StoredEntry<Place>> l = provider.historyList.getAll();
        // The loop index becomes the item's position. With an empty query every accepted entry
        // matches, and the cap is not applied.
        for (int i = 0; i < l.size(); i++) {
            Place e = l.get(i).getValue();
            // With favorites only, the type filter is on, so just places of type 1 pass.
            if (provider.acceptsItem(e)) {
                if (SuggestionProvider.matchesAllWords(query, e.getLabel())) {
                    loc.mergeItem(new LocationListItem(provider.context, e, LocationListItem.Source.HISTORY, i));

                    if (!query.isEmpty() && loc.size() == provider.maxResults) break;
                }
            }
        }

        setLoading(false);
        publishResults(loc);
    }
}
