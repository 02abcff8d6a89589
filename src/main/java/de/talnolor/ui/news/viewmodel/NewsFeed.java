/*
 * Feed model for a single RssFeed. The adapter is filled with that feed at construction, so its
 * items show before any load call.
 */
package de.talnolor.ui.news.viewmodel;

import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssFeedLoader;
import de.talnolor.ui.news.adapter.NewsItemAdapter;

/**
 * The news items of a single feed.
 */
public class NewsFeed extends AbstractNewsFeed<RssFeed> {
    public NewsFeed(NewsItemAdapter adapter, RssFeedLoader dataSource, RssFeed data) {
        super(adapter, dataSource);
        adapter.setData(data);
    }
}
