/*
 * Retryable action that loads a user's subscription details. It requires a stored push channel and
 * requests details for that channel's title. It then bundles the parsed trips, the RSS
 * subscriptions and a keyed wrapper over the raw result into a ConnectionSearchResult. Each
 * execute builds a new handler, executor and transport.
 */
package de.talnolor.request;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.ConnectionSearchResult;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.RssSubscription;
import de.talnolor.data.result.HciUtils;
import de.talnolor.app.CodedException;
import de.talnolor.hci.convert.SubscriptionResponseParser;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.storage.ChannelStorage;

import java.util.ArrayList;
import java.util.List;

final class LoadPushSettingsTask implements PushManager.RetryableAction<ConnectionSearchResult> {

	final String userId;
	final Context context;
	/**
	 * Raw list passed unchanged to getSubscrDetails.
	 */
	final List systemRequest;

	LoadPushSettingsTask(String userId, Context context, List systemRequest) {
		this.userId = userId;
		this.context = context;
		this.systemRequest = systemRequest;
	}

	@Override
	public ConnectionSearchResult execute() throws CodedException {
		final PushChannel channel = ChannelStorage.loadChannel(userId);
		if(channel == null) {
			throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up)); //error code -4 means user is not subscribed.
		}

		SubscriptionRequestHandler requestHandler = HciHandlerFactory.getSubscriptionHandler(context);
		HCIRequest request = requestHandler.getSubscrDetails(userId, systemRequest, channel.getTitle());
		HciRequestExecutor hciExecutor = new HciRequestExecutor(context);
		HCIResult result = hciExecutor.executeRequest(HttpTransportFactory.create(context), request, null);
		SubscriptionResponseParser requestParser = requestHandler.createAuth();
		List<PushSubscription> trips = new ArrayList<>(requestParser.parseDetails(result));
		if (HciUtils.getHciVersion() < 1.18) {
			//below hci 1.18 the trips are linked to the stored push channel id
			PushChannel pushChannel = ChannelStorage.loadChannel(userId);
			if (pushChannel != null) {
				// Every trip receives the same one-element list instance, which holds the channel
				// title.
				final List<String> ids = new ArrayList<>();
				ids.add(pushChannel.getTitle());
				for (PushSubscription trip : trips) {
					trip.setNotes(ids);
				}
			}
		}
		List<RssSubscription> rssSubscriptions = requestParser.parseRssSubscriptions(result);
		KeyedDataSource parser = requestParser.wrapResult(result);
		return new ConnectionSearchResult(trips, rssSubscriptions, parser);
	}

	@Override
	public void prepareRetry() {

	}
}
