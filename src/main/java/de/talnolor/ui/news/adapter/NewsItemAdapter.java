/*
 * Adapts the items of a single feed to views: the count is the feed's item count, zero before any
 * feed is set, and each position gets a new NewsItemSummaryView for that item, cached by the base
 * class.
 */
package de.talnolor.ui.news.adapter;

import android.content.Context;
import android.view.View;

import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.view.NewsItemSummaryView;

public class NewsItemAdapter extends BaseNewsAdapter<RssFeed> {

    private final Context context;

    public NewsItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.getItemCount();
    }

    @Override
    protected View createItemView(int position) {
        RssItem item = data.getItem(position);

        NewsItemSummaryView view = new NewsItemSummaryView(context);
        view.setItem(item);

        return view;
    }
}
