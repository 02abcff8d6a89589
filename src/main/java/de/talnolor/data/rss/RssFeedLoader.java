/*
 * Loads one feed in the background. load starts a thread running RssLoadTask, which calls back
 * into loadAndStore. That method downloads and parses a fresh copy of the feed, merges user state
 * from the given feed, sets the changed flag, saves the result to RssChannelStore and reports to
 * the callback on the worker thread. Each call ends in exactly one onError or onResult.
 */
package de.talnolor.data.rss;

import android.content.Context;

import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.ErrorMessages;

public class RssFeedLoader extends ChannelLoader<RssFeed> {

    private final Context context;
    private final RssChannelStore store;

    public RssFeedLoader(Context context) {
        this.context = context;
        this.store = new RssChannelStore(context);
    }

    /**
     * Requests the localized description address and builds a new feed, leaving the given one
     * unchanged; parse and network errors propagate to the caller.
     */
    public static RssFeed fetchFeed(Context context, RssFeed feed, HttpTransport requester) throws Exception {
        byte[] data = requester.request(UrlBuilder.localizeUrl(context, feed.getDescription()), null, TalnolorDataTypes.HttpMethod.GET);

        RssFeed newFeed = new RssFeed(feed.getTitle(), feed.getDescription(), feed.getUrl());
        newFeed.parse(data);
        newFeed.mergeFrom(feed);
        return newFeed;
    }

    @Override
    public boolean load(RssFeed feed, final Callback<RssFeed> callback) {
        // Always returns true; the callback runs later on the new thread, not the caller's.
        new Thread(new RssLoadTask(this, feed, callback)).start();
        return true;
    }

    final void loadAndStore(RssFeed feed, final Callback<RssFeed> callback) {
        String error;
        RssFeed result;

        final HttpTransport requester = HttpTransportFactory.create(context);
        try {
            result = fetchFeed(context, feed, requester);
            error = null;
        } catch (NetworkException e) {
            e.setMessage(feed.getUrl() + ": " + e.getDescription());
            callback.onError(ErrorMessages.getErrorMessage(context, e));
            return;
        } catch (OutOfMemoryError e) {
            result = feed;
            error = context.getString(R.string.haf_error_rss_load_out_of_memory_error, feed.getTitle());
        } catch (Exception e) {
            result = feed;
            error = context.getString(R.string.haf_error_rss_load_error, feed.getTitle());
        }
        if (error != null) {
            callback.onError(error);
        } else {
            try {
                boolean changed = result.countUnvisited() > 0;
                result.setChanged(changed);
                store.saveChannel(result);
            } catch (Exception e) {
                // If saving fails, the result's items are dropped and only onError is called,
                // never onResult.
                result.clear();
                callback.onError(context.getString(R.string.haf_error_rss_store_error, result.getTitle()));
                return;
            }
            callback.onResult(result);
        }
    }
}
