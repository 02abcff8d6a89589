/*
 * Reports a failed switch back to the primary service during
 * CombinedConnectionService.requestRefresh. It announces REFRESH_ALL through a notifier bound to
 * that service, then delivers the stored error.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.request.RequestError;

class RefreshAllRunnable implements Runnable {

	final CombinedConnectionService outer;
	final RequestError error;

	RefreshAllRunnable(CombinedConnectionService outer, RequestError error) {
		this.outer = outer;
		this.error = error;
	}

	@Override
	public void run() {
		AbstractConnectionRequest.ActionNotifier notifier = outer.new ActionNotifier(
				ConnectionListener.ConnectionAction.REFRESH_ALL);
		notifier.dispatchAction();
		notifier.onError(error);
	}
}
