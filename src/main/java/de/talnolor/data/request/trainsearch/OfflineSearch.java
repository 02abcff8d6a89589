/*
 * Runs a train search with the native HLib library, queued on a QueuedRequestController.
 * startSearch enqueues an OfflineSearchTask, whose background step converts the request into
 * native values, runs the search, and wraps each hit as a TrainSearchJourney built from the
 * library object and its index. deliverResults then notifies the listeners and clears the
 * library's results. Nearby search is not offered and throws.
 */
package de.talnolor.data.request.trainsearch;

import de.talnolor.data.MatchedJourney;
import de.talnolor.data.connection.LibConverter;
import de.talnolor.data.connection.TrainSearchJourney;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.QueuedRequestController;
import de.talnolor.data.request.RequestController;
import de.talnolor.data.request.RequestError;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibString;
import de.talnolor.jni.HLibTime;
import de.talnolor.jni.HLibTrainSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Request to perform the train search offline with the native HLib library.
 */
public class OfflineSearch extends SearchBase {
	/**
	 * A single static instance, shared by all offline searches and created on first use; each
	 * journey is built with this instance and a result index.
	 */
	private static HLibTrainSearch trainSearchLib;
	private final TrainSearchRequest request;

	public OfflineSearch(TrainSearchRequest request) {
		this.request = request;
	}

	@Override
	public void startSearch() {
		getController().start(new OfflineSearchTask());
	}

	@Override
	public void startNearbySearch() {
		throw new UnsupportedOperationException("Nearby journey search not supported in offline mode");
	}

	@Override
	protected RequestController getController() {
		// Lazily replaces the base controller with a queued one, so offline tasks from this search
		// run through a queue.
		if (controller == null) {
			controller = new QueuedRequestController();
		}
		return controller;
	}

	@Override
	public RequestError getError() {
		// Always reports no error, so SwitchableSearch can always switch to this search.
		return new RequestError(RequestError.ErrorCode.NONE, null);
	}

	private class OfflineSearchTask extends AsyncRequest {
		private TrainResultListener listener = new ResultListenerProxy();

		@Override
		protected void onResult(Object result) {
			deliverResults((List<MatchedJourney>) result);
		}

		@Override
		protected Object doInBackground() {
			return postCancelled();
		}


		protected List<MatchedJourney> postCancelled() {
			if (trainSearchLib == null) {
				trainSearchLib = new HLibTrainSearch();
			}
			HLibLocation origin = LibConverter.toLibLocation(request.getStartLocation());
			// A missing or unconvertible start location is passed to the search as an empty native
			// location.
			if (origin == null) {
				origin = new HLibLocation();
			}
			// note: time instances are reversed
			HLibDate date = request.isHasTime() || request.getTime() == null ? new HLibDate() : LibConverter
					.toLibDate(request.getTime());
			HLibTime time = request.isHasDate() || request.getTime() == null ? new HLibTime() : LibConverter
					.toLibTime(request.getTime());
			HLibString filter = request.getFilter() != null ? LibConverter.toLibString(request.getFilter()) : new HLibString();
			HLibString ticket = new HLibString();
			boolean success =
					trainSearchLib.search(LibConverter.toLibString(request.getTrainNumber()), origin, date, time, filter, ticket, false, request
							.getMaxDuration());
			// The native arguments are released as soon as the search returns.
			origin.release();
			date.release();
			time.release();
			filter.release();
			ticket.release();

			if (success) {
				List<MatchedJourney> results = new ArrayList<>();
				for (int i = 0; i < trainSearchLib.getResultCount(); i++) {
					results.add(new TrainSearchJourney(trainSearchLib, i));
				}
				return results;
			} else  {
				return null;
			}
		}

		protected void deliverResults(List<MatchedJourney> result) {
			// Only the success path sends onRequestFinished. The results are cleared after the
			// listeners run, on both paths.
			if (result != null) {
				listener.onResults(result);
				listener.onRequestFinished();
			} else {
				listener.onError(postFinished());
			}
			trainSearchLib.clearResults();
		}

		private RequestError postFinished() {
			RequestError.ErrorCode errCode = RequestError.ErrorCode.UNKNOWN;
			// Native codes 2, 3 and 4 map to specific errors; any other code gives UNKNOWN.
			switch (trainSearchLib.getErrorCode()) {
				case 2:
					errCode = RequestError.ErrorCode.REQUEST_INVALID;
					break;
				case 3:
					errCode = RequestError.ErrorCode.CGI_MEMORY;
					break;
				case 4:
					errCode = RequestError.ErrorCode.TRAINSEARCH_EMPTY_RESULT;
					break;
			}
			return new RequestError(errCode, null);
		}
	}
}
