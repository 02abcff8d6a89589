/*
 * Toggles a feed's push subscription and saves the feed. An empty token means subscribe:
 * PushManager.addRssFeed is called with the registration id and the localized description, and the
 * returned token is stored. Otherwise updateSubscription is called with the user id and the
 * current token, and the token is then cleared. The feed is then inserted into RssChannelStore.
 * Returns null on success or a localized error message.
 */
package de.talnolor.data.rss;

import android.content.Context;

import de.talnolor.app.CodedException;
import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.ErrorMessages;

import org.json.JSONException;

public class RssFeedUtils {

    public static String refreshFeed(RssFeed feed, Context context, boolean firstSubscription) {
        boolean insert = feed.getAuthToken().length() == 0;
        final HttpTransport requester = HttpTransportFactory.create(context);
        // Both timeouts are set before any request.
        requester.setTimeout(5000);
        requester.setReadTimeout(5000);
        try {
            if (insert) {
                feed.setAuthToken(PushManager.addRssFeed(
                        context,
                        requester,
                        PushRegistrationHandler.getInstance().getRegistrationId(context),
                        UrlBuilder.localizeUrl(context, feed.getDescription()),
                        firstSubscription));
            } else {
                PushManager.updateSubscription(context, requester, PushRegistrationHandler.getInstance().getUserId(context), feed.getAuthToken());
                // The token is cleared only after the update call returned without an exception,
                // so the next call takes the subscribe path.
                feed.setAuthToken("");
            }
        } catch (CodedException | NetworkException | JSONException e) {
            return ErrorMessages.getErrorMessage(context, e);
        }

        String error = null;
        try {
            // Any exception while inserting turns into the store error message naming the feed
            // title.
            new RssChannelStore(context).insertChannel(feed);
        } catch (Exception e) {
            error = context.getString(R.string.haf_error_rss_store_error, feed.getTitle());
        }
        return error;
    }
}
