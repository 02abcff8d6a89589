/*
 * Runnable that passes its feed and callback to RssFeedLoader.loadAndStore, so the whole fetch,
 * parse and store runs on whichever thread executes run; RssFeedLoader.load gives it a new thread.
 */
package de.talnolor.data.rss;

class RssLoadTask implements Runnable {
    final RssFeedLoader loader;
    final RssFeed feed;
    final ChannelLoader.Callback callback;

    RssLoadTask(final RssFeedLoader loader, final RssFeed feed, final ChannelLoader.Callback callback) {
        this.loader = loader;
        this.feed = feed;
        this.callback = callback;
    }

    @Override
    public void run() {
        loader.loadAndStore(feed, callback);
    }
}
