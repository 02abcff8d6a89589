/*
 * Retryable action that sends a request built by the caller, through a transport supplied by the
 * caller, and returns the search ids parsed from the response. Every attempt reuses the same
 * transport and request, and prepareRetry changes nothing.
 */
package de.talnolor.request;

import de.talnolor.app.CodedException;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciRequestExecutor;

import java.util.List;

final class StringListRequestTask implements PushManager.RetryableAction<List<String>> {

	final SubscriptionRequestHandler requestHandler;
	final HciRequestExecutor hciExecutor;
	final HttpTransport transport;
	final HCIRequest request;

	StringListRequestTask(SubscriptionRequestHandler requestHandler, HciRequestExecutor hciExecutor, HttpTransport transport, HCIRequest request) {
		this.requestHandler = requestHandler;
		this.hciExecutor = hciExecutor;
		this.transport = transport;
		this.request = request;
	}

	@Override
	public List<String> execute() throws CodedException {
		HCIResult result = hciExecutor.executeRequest(transport, request, null);
		return requestHandler.createAuth().parseSearchIds(result);
	}

	@Override
	public void prepareRetry() {
		// Nothing to do here!
	}
}
