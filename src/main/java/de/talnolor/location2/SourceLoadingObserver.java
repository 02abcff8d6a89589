package de.talnolor.location2;

import androidx.lifecycle.Observer;

/**
 * Caches one source's loading flag and recomputes the overall loading state.
 */
class SourceLoadingObserver implements Observer {
    final SuggestionAggregator aggregator;
    final LocationListItem.Source sourceType;

    SourceLoadingObserver(SuggestionAggregator aggregator, LocationListItem.Source sourceType) {
        this.aggregator = aggregator;
        this.sourceType = sourceType;
    }

    @Override
    public void onChanged(Object serializable) {
        // The unchecked cast relies on the registered source being a LiveData of Boolean.
        onLoadingChanged((Boolean) serializable);
    }

    public void onLoadingChanged(Boolean loading) {
        // cache loading state for the given sourceType
        aggregator.sources.get(sourceType).loading = (loading != null && loading);

        // update overall loading state, will notify its own listener if it has changed
        aggregator.updateLoading();
    }
}
