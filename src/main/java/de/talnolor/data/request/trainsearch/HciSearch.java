/*
 * Runs a train search online through an HCI journey handler on the base's request controller.
 * startSearch builds a journey match request, and startNearbySearch builds a geo-position request
 * when a start location is set or a geo-rectangle request otherwise. Both run as an HciSearchTask,
 * which checks connectivity first, executes the request in the background and converts the answer
 * to trips. Outcomes fan out to the registered listeners through ResultListenerProxy.
 */
package de.talnolor.data.request.trainsearch;

import android.content.Context;

import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.request.ProgressRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.hci.handler.JourneyRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.utils.AppUtils;

import java.util.List;

/**
 * Train search performed online via HCI.
 */
public class HciSearch extends SearchBase {
	private final Context context;
	private final TrainSearchRequest request;
	private final JourneyRequestHandler hciService;

	public HciSearch(Context context, TrainSearchRequest request) {
		this.context = context;
		this.request = request;
		hciService = HciHandlerFactory.createJourneyHandler(context);
	}

	@Override
	public void startSearch() {
		HCIRequest hciRequest = hciService.createJourneyMatchRequest(request);
		getController().start(new HciSearchTask(hciRequest));
	}

	@Override
	public void startNearbySearch() {
		final HCIRequest hciRequest;
		if (request.getStartLocation() != null) {
			hciRequest = hciService.createJourneyGeoPosRequest(request);
		} else {
			hciRequest = hciService.createJourneyGeoRectRequest(request);
		}
		getController().start(new HciSearchTask(hciRequest));
	}

	@Override
	public RequestError getError() {
		// Reports DEVICE_OFFLINE when there is no network and NONE otherwise; SwitchableSearch
		// checks this before switching to this search.
		return new RequestError(AppUtils.isNetworkConnected(context) ? RequestError.ErrorCode.NONE : RequestError.ErrorCode.DEVICE_OFFLINE, null);
	}

	private class HciSearchTask extends ProgressRequest {
		private HCIRequest hciRequest;
		private TrainResultListener listener = new ResultListenerProxy();

		public HciSearchTask(HCIRequest request) {
			super(context);
			hciRequest = request;
		}

		@Override
		protected void onResult(Object result) {
			deliverResults((List<MatchedJourney>) result);
		}

		@Override
		protected Object doInBackground() throws NetworkException {
			return postCancelled();
		}

		@Override
		protected void onPreExecute() {
			// An offline device cancels the task before any background work and reports the error
			// to the listeners.
			RequestError error = getError();
			if (error.isError()) {
				cancel();
				listener.onError(error);
			}
		}

		protected List<MatchedJourney> postCancelled() throws NetworkException {
			HCIResult result =
					new HciRequestExecutor(context).execute(progressView, hciRequest, listener);
			// A null HCI result becomes a null list, which deliverResults reports as an empty
			// result.
			return result != null ? hciService.createAuth().toTrips(result) : null;
		}

		protected void deliverResults(List<MatchedJourney> result) {
			// A null list and an empty list both yield TRAINSEARCH_EMPTY_RESULT; onRequestFinished
			// follows in either case.
			if (result != null && result.size() > 0) {
				listener.onResults(result);
			} else {
				listener.onError(new RequestError(RequestError.ErrorCode.TRAINSEARCH_EMPTY_RESULT, null));
			}
			listener.onRequestFinished();
		}

		@Override
		protected void onError(Exception exc) {
			// Network failures keep their own callback, and every other exception becomes CGI_FAIL
			// with a localized message.
			if (exc instanceof NetworkException) {
				listener.onNetworkError((NetworkException) exc);
			} else {
				listener.onError(new RequestError(RequestError.ErrorCode.CGI_FAIL, context
						.getString(R.string.haf_error_linfo_msg)));
			}
		}

		@Override
		protected void onCancelled() {
			listener.onRequestCancelled();
		}
	}
}
