/*
 * Routes a results update from one registered source into the aggregator. It stores the list in
 * that source's state and asks the aggregator to rebuild the merged list. The cast expects the
 * observed LiveData to carry LocationList values.
 */
package de.talnolor.location2;

import androidx.lifecycle.Observer;

class SourceResultsObserver implements Observer {
    final SuggestionAggregator aggregator;
    final LocationListItem.Source sourceType;

    SourceResultsObserver(SuggestionAggregator aggregator, LocationListItem.Source sourceType) {
        this.aggregator = aggregator;
        this.sourceType = sourceType;
    }

    @Override
    public void onChanged(Object serializable) {
        onResultsChanged((LocationList) serializable);
    }

    public void onResultsChanged(LocationList results) {
        // cache updated list
        aggregator.sources.get(sourceType).results = results;

        // re-assemble all locations and notify live data listeners
        aggregator.publish();
    }
}
