/*
 * Compound view that inflates the news feed layout, adds it as a child and binds it. Every
 * constructor calls initView, which attaches the shared Actions object. Actions.createInstance
 * must therefore run before any of these views is built, or getInstance throws. setRssChannel
 * later wraps a feed in a new RssChannelViewModel for the layout.
 */
package de.talnolor.ui.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.android.databinding.HafViewNewsFeedBinding;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.RssChannelViewModel;

public class NewsFeedView extends LinearLayout {

    private HafViewNewsFeedBinding binding;

    public NewsFeedView(Context context) {
        super(context);
        initView();
    }

    public NewsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // Inflating with attachToRoot false returns the layout's own root rather than this view,
        // which is what bind expects. The root is then added by hand.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_news_feed, this, false);
        addView(view);

        binding = HafViewNewsFeedBinding.bind(view);
        binding.setActions(Actions.getInstance());
    }

    public void setRssChannel(RssFeed feed) {
        // Each call replaces the bound model, so the layout reads the new feed's values.
        binding.setModel(new RssChannelViewModel(getContext(), feed));
    }
}
