/*
 * Base of the train searches: subclasses start a normal or nearby search, and ResultListenerProxy
 * forwards results to every registered listener while dispatch is enabled, holding this search's
 * lock during the loop.
 */
package de.talnolor.data.request.trainsearch;

import de.talnolor.data.MatchedJourney;
import de.talnolor.data.request.RequestSource;

import java.util.List;

public abstract class SearchBase extends RequestSource<TrainResultListener> {
	public abstract void startSearch();

	public abstract void startNearbySearch();

	protected class ResultListenerProxy extends ListenerDispatcher implements TrainResultListener {
		@Override
		public void onResults(List<MatchedJourney> results) {
			synchronized (SearchBase.this) {
				if (isDispatchEnabled()) {
					for (TrainResultListener listener : listeners) {
						listener.onResults(results);
					}
				}
			}
		}
	}
}
