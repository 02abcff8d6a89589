/*
 * Reloads the news feed fragment's channel from the store both when a feed request reports a
 * change or error and when it finishes.
 */
package de.talnolor.ui.news.screen;

import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;

class FeedUpdateListener implements RequestListener {

    final NewsFeedFragment feed;

    FeedUpdateListener(NewsFeedFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onRequestChanged(RequestError error) {
        feed.reloadChannel();
    }

    @Override
    public void onFinished() {
        feed.reloadChannel();
    }

}
