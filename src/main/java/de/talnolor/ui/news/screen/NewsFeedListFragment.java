/*
 * Shows the list of news feeds. The adapter, an RssUpdater and the NewsFeedList view model that
 * ties them together are created on first attach and kept for later attaches. Loading goes through
 * the view model, started when the view is first built, from the refresh menu entry or by pulling
 * down, while resuming the screen hands the updater's current feeds to the adapter.
 */
package de.talnolor.ui.news.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.android.databinding.HafScreenNewsFeedListBinding;
import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.rss.RssUpdater;
import de.talnolor.ui.news.adapter.NewsFeedAdapter;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.NewsFeedList;
import de.talnolor.utils.ViewHelper;

/**
 * Fragment which displays a list of news feeds.
 */
public class NewsFeedListFragment extends BaseFragment {

    private NewsFeedList viewModel;
    private View rootView;
    private SwipeRefreshLayout refreshLayout;

    private NewsFeedAdapter adapter;
    private RssUpdater channelStore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null checks keep the same adapter, updater and view model across repeated attaches.
        if (adapter == null) {
            adapter = new NewsFeedAdapter(getContext());
        }
        if (channelStore == null) {
            channelStore = new RssUpdater(getContext());
        }
        if (viewModel == null) {
            viewModel = new NewsFeedList(adapter, channelStore);
        }

        setTitle(context.getString(de.talnolor.common.R.string.haf_nav_title_news));
        // Creates the Actions instance that NewsFeedFragment's layout binds through
        // Actions.getInstance().
        Actions.createInstance(talnolorContext);

        this.requestMenuSetup();
        this.setBackTarget((BaseFragment) null);

        // The refresh entry exists only when the configuration enables refresh buttons.
        if(AppConfig.getInstance().isButtonRefreshEnabled()){
            addMenuEntry(new RefreshMenuAction(0, ()-> reloadFeedList()));
        }
    }

    private void reloadFeedList() {
        viewModel.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view, so binding and the initial load happen only once per fragment.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_news_feed_list, container, false);

        HafScreenNewsFeedListBinding binding = HafScreenNewsFeedListBinding.bind(rootView);
        binding.setModel(viewModel);
        viewModel.load();

        this.refreshLayout = this.rootView.findViewById(de.talnolor.common.R.id.swipe_refresh_news);
        if (this.refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
            ViewHelper.applyRefreshColors(refreshLayout);
            refreshLayout.setEnabled(AppConfig.getInstance().isPullToRefreshEnabled());
        }

        return rootView;
    }

    @Override
    public void onScreenResumed() {
        // setData replaces the adapter's data and, through reset, discards all cached item views.
        adapter.setData(channelStore.getFeeds());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh indicator and its animation when the screen is paused.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.destroyDrawingCache();
            refreshLayout.clearAnimation();
        }
    }

    /**
     * Reloads the feed list when the user pulls to refresh.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            viewModel.load();
            // The indicator is hidden at once, without waiting for the load.
            refreshLayout.setRefreshing(false);
        }
    }
}
