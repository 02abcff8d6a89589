package de.talnolor.data.request.trainsearch;

import de.talnolor.data.MatchedJourney;
import de.talnolor.data.request.RequestListener;

import java.util.List;

/**
 * Listener receiving the trips found by a train search.
 */
public interface TrainResultListener extends RequestListener {

	/**
	 * Called with the trips found by the search.
	 */
	void onResults(List<MatchedJourney> results);
}
