package de.talnolor.request;

import android.content.Context;

import de.talnolor.app.CodedException;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.storage.ChannelStorage;

/**
 * Retryable action that creates an RSS subscription for a url and returns the new subscription id.
 */
final class RequestStringTask implements PushManager.RetryableAction<String> {

	final String userId;
	final Context context;
	final String title;
	final String url;
	final HttpTransport httpTransport;

	RequestStringTask(String userId, Context context, String title, String url, HttpTransport httpTransport) {
		this.userId = userId;
		this.context = context;
		this.title = title;
		this.url = url;
		this.httpTransport = httpTransport;
	}

	@Override
	public String execute() throws CodedException {
		// The stored channel is only loaded from hci 1.18 on; below that version
		// the channel id is not sent.
		final String pushChannelName = HciUtils.getHciVersion() < 1.18 ? null : ChannelStorage.loadChannel(userId).getTitle();

		SubscriptionRequestHandler eventSubscriptionRequestFromHistoryItemHandler = HciHandlerFactory.getSubscriptionHandler(context);
		HCIRequest eventSubscriptionRequestFromHistoryItem = eventSubscriptionRequestFromHistoryItemHandler.createRssSubscr(
				userId,
				// from hci 1.18 on the push channel id is sent instead of the title
				HciUtils.getHciVersion() < 1.18 ? title : pushChannelName,
				url);
		HciRequestExecutor requestExecutor = new HciRequestExecutor(context);
		HCIResult result = requestExecutor.executeRequest(httpTransport, eventSubscriptionRequestFromHistoryItem, null);
		return eventSubscriptionRequestFromHistoryItemHandler.createAuth().parseSubscrId(result);
	}

	@Override
	public void prepareRetry() {
		// Nothing to do here!
	}
}
