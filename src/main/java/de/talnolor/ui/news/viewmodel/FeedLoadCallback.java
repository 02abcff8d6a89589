/*
 * Relays the ChannelLoader outcome started by AbstractNewsFeed.load back to that feed. A result
 * replaces the adapter data, and every outcome clears the loading flag. Errors are also shown as a
 * toast and forwarded to the optional listener.
 */
package de.talnolor.ui.news.viewmodel;

import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.rss.ChannelLoader;

/**
 * Receives the result, error or cancellation of the ChannelLoader.
 */
class FeedLoadCallback implements ChannelLoader.Callback {

    final AbstractNewsFeed feed;

    /**
     * Optional call object to provide the loading state back.
     */
    final RequestListener callback;

    FeedLoadCallback(AbstractNewsFeed feed, RequestListener callback) {
        this.feed = feed;
        this.callback = callback;
    }

    @Override
    public void onError(String message) {
        Actions.getInstance().showErrorMessage(message);
        feed.setLoading(false);
        if (callback != null) {
            callback.onRequestChanged(new RequestError(message));
        }
    }

    @Override
    public void onCancelled() {
        // Cancellation only clears the loading state; neither the user nor the optional listener
        // is told.
        feed.setLoading(false);
    }

    @Override
    public void onResult(Object result) {
        // Data is set before setLoading(false), so the isEmptyResult notification fired by that
        // call already sees the new adapter count.
        feed.adapter.setData(result);
        feed.setLoading(false);
        if (callback != null) {
            callback.onFinished();
        }
    }

}
