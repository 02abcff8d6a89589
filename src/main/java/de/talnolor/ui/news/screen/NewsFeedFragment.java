/*
 * Shows the items of one news channel. The channel view model and a NewsFeed wrapping the adapter
 * are bound to the inflated layout; loading, started from the refresh menu entry or by pulling
 * down, reports back through FeedUpdateListener, which rereads the channel from RssChannelStore by
 * its URL. Leaving the screen through its back action, or destroying its view while the static
 * skipReload flag is true, marks every item of the channel as read and broadcasts a UI update.
 */
package de.talnolor.ui.news.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.android.databinding.HafScreenNewsFeedBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssFeedLoader;
import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.adapter.NewsItemAdapter;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.NewsFeed;
import de.talnolor.ui.news.viewmodel.RssChannelViewModel;
import de.talnolor.utils.ViewHelper;

/**
 * Single feed fragment which shows a list of news from a certain source.
 */
public class NewsFeedFragment extends BaseFragment {

    private final NewsItemAdapter adapter = new NewsItemAdapter(getContext());
    private NewsFeed feed;
    private View rootView;
    private final RssChannelViewModel channelViewModel;
    private SwipeRefreshLayout refreshLayout;
    private final RssChannelStore rssLoader;
    /**
     * Shared by every instance and starts true; while true, onDestroyView marks all items visited,
     * and a false value skips that once before the flag returns to true.
     */
    private static boolean skipReload = true;

    public NewsFeedFragment(AppAccessor appAccessor, BaseFragment backTarget, RssFeed channel) {
        super(appAccessor);
        this.channelViewModel = new RssChannelViewModel(getContext(), channel);
        this.channelViewModel.setHeader(true);
        feed = new NewsFeed(adapter, new RssFeedLoader(getContext()), channel);

        setTitle(channel.getTitle());

        rssLoader = new RssChannelStore(getContext());

        this.requestMenuSetup();
        // The back action marks every item of the channel read.
        this.setBackTargetWithAction(backTarget, () -> {
            markAllVisited();
        });

        // The refresh menu entry exists only when the configuration enables refresh buttons; it
        // starts loadFeed.
        if(AppConfig.getInstance().isButtonRefreshEnabled()){
            addMenuEntry(new RefreshMenuAction(0, this::loadFeed));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so binding and refresh listener setup run only on the
        // first call.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_news_feed, container, false);
        HafScreenNewsFeedBinding binding = HafScreenNewsFeedBinding.bind(rootView);
        binding.setModel(feed);
        binding.setChannel(channelViewModel);
        binding.setActions(Actions.getInstance());

        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(de.talnolor.common.R.id.swipe_refresh_news_items);
        if (this.refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
            ViewHelper.applyRefreshColors(refreshLayout);
            // Pull to refresh stays off unless the configuration enables it.
            refreshLayout.setEnabled(AppConfig.getInstance().isPullToRefreshEnabled());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With skipReload false, this one destruction skips marking and restores the flag to true
        // for later ones.
        if (!skipReload) {
            skipReload = true;
            return;
        }
        markAllVisited();
    }

    @Override
    public void onScreenResumed() {
        // Rereads the channel, rebuilds the adapter's view cache and tells bindings the channel
        // model changed.
        reloadChannel();
        adapter.reset();
        channelViewModel.notifyChange();
    }

    final void reloadChannel() {
        if (channelViewModel.getChannel() != null) {
            try {
                // The channel's URL serves as its store id; a null result keeps the current feed
                // and channel.
                RssFeed channel = rssLoader.getChannelById(channelViewModel.getChannel().getUrl());
                if (channel != null) {
                    feed = new NewsFeed(adapter, new RssFeedLoader(getContext()), channel);
                    channelViewModel.setChannel(channel);
                }
            } catch (Exception e) {
                // Any failure in the lookup is printed and otherwise ignored, leaving the current
                // channel in place.
                e.printStackTrace();
            }
        }
    }

    public void loadFeed() {
        feed.load(new FeedUpdateListener(this));
    }

    public static void setSkipReload(boolean skipReload) {
        NewsFeedFragment.skipReload = skipReload;
    }

    private void markAllVisited() {
        // Mark all items of the channel as visited
        RssChannelViewModel rssChannelViewModel = channelViewModel;
        if (rssChannelViewModel == null) return;
        RssFeed channel = rssChannelViewModel.getChannel();
        RssChannelStore rssLoader = new RssChannelStore(getContext());
        // Only items not yet visited are flagged and written to the store, so items already read
        // cause no store writes.
        for (int i = 0; i < channel.getItemCount(); i++) {
            RssItem item = channel.getItem(i);
            if (!item.isVisited()) {
                item.setVisited();
                rssLoader.markItemRead(item);
            }
        }
        // The broadcast is sent even when no item changed.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }

    /**
     * Reloads the feed when the user pulls to refresh.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadFeed();
            // The spinner is hidden right after the load is started, without waiting for
            // FeedUpdateListener.
            refreshLayout.setRefreshing(false);
        }
    }
}
