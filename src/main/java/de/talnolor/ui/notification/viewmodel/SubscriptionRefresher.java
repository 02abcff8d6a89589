/*
 * Runnable that refreshes each news feed whose auth token equals the given id. For every match, it
 * fetches a fresh copy of the feed over a new HTTP transport and stores it in the RSS channel
 * store. It then passes the new copy to the RSS push group so that row is redrawn. It should run
 * off the UI thread, since the fetch is a blocking network call.
 */
package de.talnolor.ui.notification.viewmodel;

import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssFeedLoader;
import de.talnolor.request.HttpTransportFactory;

class SubscriptionRefresher implements Runnable {

    final SubscriptionList subscriptions;
    final String itemId;

    SubscriptionRefresher(SubscriptionList subscriptions, String itemId) {
        this.subscriptions = subscriptions;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        for (final RssFeed channel : subscriptions.messageList.getNewsFeeds()) {
            // Feeds match on their auth token, not their URL, so several feeds sharing one token
            // are each refreshed.
            if (itemId.equals(channel.getAuthToken())) {
                try {
                    RssFeed newChannel = RssFeedLoader.fetchFeed(subscriptions.context, channel, HttpTransportFactory.create(subscriptions.context));

                    //Store new channel
                    RssChannelStore channelStore = new RssChannelStore(subscriptions.context);
                    channelStore.insertChannel(newChannel);

                    //Refresh view
                    subscriptions.rssPushGroup.updateItem(newChannel);
                } catch (Exception e) {
                    // A failure on one feed is only printed, so the loop goes on to the remaining
                    // feeds.
                    e.printStackTrace();
                }
            }
        }
    }
}
