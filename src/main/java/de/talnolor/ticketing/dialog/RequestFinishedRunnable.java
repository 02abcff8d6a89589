/*
 * Posted to the UI thread after an error-free response, it runs the request's TicketFlow.
 */
package de.talnolor.ticketing.dialog;

class RequestFinishedRunnable implements Runnable {
	final ServerRequest request;

	RequestFinishedRunnable(ServerRequest _request) {
		request = _request;
	}

	@Override
	public void run() {
		request.requestConfig.run();
	}
}
