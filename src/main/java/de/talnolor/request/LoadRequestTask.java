/*
 * Retryable action that saves one trip subscription. It resolves the channels named in the trip's
 * notes, sends a save request with the configured language key, and returns the subscription id
 * parsed from the reply. The trip must be a PushAbo, because it is cast without a check.
 */
package de.talnolor.request;

import android.content.Context;

import de.talnolor.app.CodedException;
import de.talnolor.common.R;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushAbo;
import de.talnolor.data.PushSubscription;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.storage.ChannelStorage;

import java.util.List;

final class LoadRequestTask implements PushManager.RetryableAction<String> {

	final Context context;
	final PushSubscription trip;
	final String userId;
	final HttpTransport httpTransport;

	LoadRequestTask(Context context, PushSubscription trip, String userId, HttpTransport httpTransport) {
		this.context = context;
		this.trip = trip;
		this.userId = userId;
		this.httpTransport = httpTransport;
	}

	@Override
	public String execute() throws CodedException {
		List<PushChannel> channels = ChannelStorage.getChannelsByIds(context, trip.getNotes());
		SubscriptionRequestHandler subRequestHandler = HciHandlerFactory.getSubscriptionHandler(context);
		HCIRequest subscrRequest = subRequestHandler.saveSubscr(userId, (PushAbo) trip, channels,
				context.getString(R.string.haf_config_language_key2));
		HciRequestExecutor requestExecutor = new HciRequestExecutor(context);
		HCIResult subscrResult = requestExecutor.executeRequest(httpTransport, subscrRequest, null);
		return subRequestHandler.createAuth().parseSubscrId(subscrResult);
	}

	@Override
	public void prepareRetry() {
		PushManager.addPushChannelIds(trip, userId);
	}
}
