/*
 * Retryable action that pauses or resumes push delivery for a user. It flips the active flag on
 * the user's stored channel and sends a channel update through the given transport. It throws a
 * coded error when no channel is stored, and it returns whether the parser reports the channel as
 * updated.
 */
package de.talnolor.request;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.PushChannel;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.app.CodedException;

final class GlobalPauseTask implements PushManager.RetryableAction<Boolean> {

	final String userId;
	final Context context;
	final boolean paused;
	final HttpTransport httpTransport;

	GlobalPauseTask(String userId, Context context, boolean paused, HttpTransport httpTransport) {
		this.userId = userId;
		this.context = context;
		this.paused = paused;
		this.httpTransport = httpTransport;
	}

	@Override
	public Boolean execute() throws CodedException {
		final PushChannel pushChannel = ChannelStorage.loadChannel(userId);
		if (pushChannel == null) {
			throw new CodedException(-4, context.getString(R.string.haf_error_push_global_pause_failed)); //error code -4 means user is not subscribed.
		}
		// Active is the inverse of paused. The loaded channel object is changed before the request
		// is built, so the update carries the new flag.
		pushChannel.setActive(!paused);
		SubscriptionRequestHandler subRequestHandler = HciHandlerFactory.getSubscriptionHandler(context);
		HCIRequest request = subRequestHandler.updateChannel(userId, pushChannel);
		HciRequestExecutor requestExecutor = new HciRequestExecutor(context);
		HCIResult result = requestExecutor.executeRequest(httpTransport, request, null);
		return subRequestHandler.createAuth().isChannelUpdated(result);
	}

	@Override
	public void prepareRetry() {
		// Nothing to do here!
	}
}
