/*
 * Forwards RssSyncService update outcomes to a ChannelLoader callback. Each handler runs the
 * UpdateReceiver base behaviour first and then forwards the outcome. On success the callback gets
 * every channel freshly loaded from RssChannelStore, not a result carried by the notification.
 */
package de.talnolor.data.rss;

class RssUpdateListener extends RssSyncService.UpdateReceiver {
    final RssUpdater updater;
    final ChannelLoader.Callback callback;

    RssUpdateListener(RssUpdater updater, boolean installJob, final ChannelLoader.Callback callback) {
        super(installJob);
        this.updater = updater;
        this.callback = callback;
    }

    @Override
    public void onResultAvailable() {
        super.onResultAvailable();
        RssChannelStore store = new RssChannelStore(updater.context);
        // The store is read only after the service reports results, so the list reflects the
        // completed update.
        callback.onResult(store.loadChannels());
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        callback.onCancelled();
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        callback.onError(error);
    }
}
