/*
 * Adapts a list of feeds to views: the count follows the list size, zero when no list is set, and
 * each position gets a new NewsFeedView bound to that feed, which the base class caches.
 */
package de.talnolor.ui.news.adapter;

import android.content.Context;
import android.view.View;

import de.talnolor.data.rss.RssFeed;
import de.talnolor.ui.news.view.NewsFeedView;

import java.util.List;

public class NewsFeedAdapter extends BaseNewsAdapter<List<RssFeed>> {

    private final Context context;

    public NewsFeedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    protected View createItemView(int position) {
        RssFeed channel = data.get(position);

        NewsFeedView view = new NewsFeedView(context);
        view.setRssChannel(channel);

        return view;
    }
}
