package de.talnolor.location2;

import androidx.lifecycle.Observer;

/**
 * Caches one source's hint and recomputes the overall hint.
 */
class SourceHintObserver implements Observer {
    final SuggestionAggregator aggregator;
    final LocationListItem.Source sourceType;

    SourceHintObserver(SuggestionAggregator aggregator, LocationListItem.Source sourceType) {
        this.aggregator = aggregator;
        this.sourceType = sourceType;
    }

    @Override
    public void onChanged(Object serializable) {
        // The unchecked cast relies on the registered source being a LiveData of String.
        onHintChanged((String) serializable);
    }

    public void onHintChanged(String hint) {
        // cache the hint of the given sourceType
        aggregator.sources.get(sourceType).hint = hint;

        // update overall hint, will notify its own listeners if it has changed.
        aggregator.updateHint();
    }
}
