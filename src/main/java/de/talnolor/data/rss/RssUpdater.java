package de.talnolor.data.rss;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * This class updates RSS channels.
 */
public class RssUpdater extends ChannelLoader<List<RssFeed>> {

    final Context context;
    private final RssChannelStore store;

    /**
     * Constructs a RssUpdater for the given context.
     *
     * @param context the context in which the RSS channel updates are performed.
     */
    public RssUpdater(Context context) {
        this.context = context;
        this.store = new RssChannelStore(context);
    }

    /**
     * Refreshes all RSS feeds asynchronously.
     *
     * @return true if the update was started successfully, false otherwise
     */
    public boolean refresh() {
        // Runs with no callback, so nothing is told when the update ends.
        return load(null, null);
    }

    /**
     * Refreshes all RSS feeds asynchronously.
     *
     * @param dummy unused
     * @return true if the update was started successfully, false otherwise
     */
    @Override
    public boolean load(List<RssFeed> dummy, final Callback<List<RssFeed>> callback) {
        RssSyncService.UpdateReceiver receiver = null;

        if (callback != null) {
            receiver = createReceiver(callback);
        }

        ComponentName service = null;
        try {
            service = context.startService(new Intent(context, RssSyncService.class));

            if (service == null && receiver != null) {
                receiver.unregister(context);
            }
        } catch (Exception e) {
            if (receiver != null) {
                receiver.unregister(context);
            }
        }

        // true only means the service started, not that the feeds were updated.
        return (service != null);
    }

    private RssSyncService.UpdateReceiver createReceiver(final Callback<List<RssFeed>> callback) {
        RssSyncService.UpdateReceiver receiver = new RssUpdateListener(RssUpdater.this, true, callback);
        receiver.register(context);
        return receiver;
    }

    public List<RssFeed> getFeeds() {
        return store.loadChannels();
    }
}
