package de.talnolor.data.request.connection;

import de.talnolor.app.NetworkException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;

/**
 * Forwards the notifications of a connection reconstruction to another
 * listener, except for its completion.
 * 
 */
class ForwardingCallback implements RequestListener {

	final SearchConnectionService.SearchConnectionTask task;
	final RequestListener listener;

	ForwardingCallback(SearchConnectionService.SearchConnectionTask task, RequestListener callback) {
		this.task = task;
		this.listener = callback;
	}

	@Override
	public void onError(RequestError error) {
		listener.onError(error);
	}

	@Override
	public void onNetworkError(NetworkException ex) {
		listener.onNetworkError(ex);
	}

	@Override
	public void onRequestCancelled() {
		listener.onRequestCancelled();
	}

	@Override
	public void onRequestFinished() {
		// completion is not forwarded
	}

	@Override
	public void onData(byte[] result) {
		// not used
	}
}
