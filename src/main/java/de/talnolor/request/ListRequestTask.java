/*
 * Retryable action that sends a request built by the caller and parses the response into a list of
 * push channels. The same request object is sent again on every retry.
 */
package de.talnolor.request;

import android.content.Context;

import de.talnolor.app.CodedException;
import de.talnolor.data.PushChannel;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciRequestExecutor;

import java.util.List;

final class ListRequestTask implements PushManager.RetryableAction<List<PushChannel>> {

	final SubscriptionRequestHandler requestHandler;
	final HciRequestExecutor hciExecutor;
	final Context context;
	final HCIRequest request;

	ListRequestTask(SubscriptionRequestHandler requestHandler, HciRequestExecutor hciExecutor, Context context, HCIRequest request) {
		this.requestHandler = requestHandler;
		this.hciExecutor = hciExecutor;
		this.context = context;
		this.request = request;
	}

	@Override
	public List<PushChannel> execute() throws CodedException {
		// A transport is obtained from the factory on every execute call and is not kept in a
		// field between attempts.
		HttpTransport transport = HttpTransportFactory.create(context);
		HCIResult result = hciExecutor.executeRequest(transport, request, null);
		return requestHandler.createAuth().parseChannelList(result);
	}

	@Override
	public void prepareRetry() {
		// Nothing to do here!
	}
}
