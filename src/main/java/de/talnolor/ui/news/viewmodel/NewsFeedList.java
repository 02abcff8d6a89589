package de.talnolor.ui.news.viewmodel;

import java.util.List;

import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssUpdater;
import de.talnolor.ui.news.adapter.NewsFeedAdapter;

/**
 * The NewsFeedList class represents a list of newsFeed, the RssFeeds.
 */
public class NewsFeedList extends AbstractNewsFeed<List<RssFeed>> {
    /**
     * The adapter starts with the feeds the updater already holds; load() later replaces them.
     */
    public NewsFeedList(NewsFeedAdapter adapter, RssUpdater dataSource) {
        super(adapter, dataSource);
        adapter.setData(dataSource.getFeeds());
    }
}
