/*
 * Retryable action that switches today's snooze on or off for one stored trip subscription. It
 * loads the subscription by trip id, resolves the channels named in its notes, and sends a snooze
 * request with the configured language key. It returns whether the parser reports the subscription
 * as updated.
 */
package de.talnolor.request;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushAbo;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.app.CodedException;

import java.util.List;

final class SnoozeTodayTask implements PushManager.RetryableAction<Boolean> {

	final Context context;
	final String tripId;
	final String userId;
	final boolean snooze;
	final HttpTransport httpTransport;

	SnoozeTodayTask(Context context, String tripId, String userId, boolean snooze, HttpTransport httpTransport) {
		this.context = context;
		this.tripId = tripId;
		this.userId = userId;
		this.snooze = snooze;
		this.httpTransport = httpTransport;
	}

	@Override
	public Boolean execute() throws CodedException {

		// The stored subscription is cast to PushAbo. A null from storage becomes a coded error
		// before any request is sent.
		final PushAbo abo = (PushAbo) SubscriptionStore.loadSubscription(context, tripId);
		if (abo == null) {
			throw new CodedException(-4, context.getString(R.string.haf_error_push_snooze_today_failed)); //error code -4 means user is not subscribed.
		}
		List<PushChannel> channels = ChannelStorage.getChannelsByIds(context, abo.getNotes());
		SubscriptionRequestHandler subRequestHandler = HciHandlerFactory.getSubscriptionHandler(context);
		// Both snoozing and unsnoozing use this same request; the snooze flag decides which one
		// the server is asked to do.
		HCIRequest snoozeRequest = subRequestHandler.snoozeToday(userId, snooze, abo, channels,
				context.getString(R.string.haf_config_language_key2));
		HciRequestExecutor requestExecutor = new HciRequestExecutor(context);
		HCIResult result = requestExecutor.executeRequest(httpTransport, snoozeRequest, null);
		return subRequestHandler.createAuth().isSubscrUpdated(result);
	}

	@Override
	public void prepareRetry() {
		// Nothing to do here!
	}
}
