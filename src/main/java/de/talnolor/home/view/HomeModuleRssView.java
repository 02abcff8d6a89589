/*
 * Shows the items of one RSS channel, looked up by id in a channel store, as pages of a view
 * pager, with one inflated, data-bound item view per page. loadFeed reads the channel and hands it
 * to the main looper. The sync receiver does the same with the stored channel whenever a
 * background sync delivers a result, so each feed change reaches the pager on the UI thread.
 * onUpdate checks the minutes since the last reset against the configured interval and starts a
 * refresh on a new thread once that interval has passed. The current page is saved in onShow and
 * restored in onHide, alongside the receiver's unregister and register calls.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import de.talnolor.android.R;
import de.talnolor.android.databinding.HafViewHomeModuleRssItemBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.ConfigOptions;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssItem;
import de.talnolor.data.rss.RssSyncService;
import de.talnolor.data.rss.RssUpdater;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.RssItemViewModel;
import de.talnolor.utils.AppUtils;

/**
 * Home module showing the items of one RSS channel as pages, kept in step with background syncs
 * while on screen and refreshed on a configured interval.
 */
public class HomeModuleRssView extends HomeModulePagerView implements UpdateListener, ResetListener {

    /**
     * Created in each constructor before init, so it exists before any visibility change registers
     * it.
     */
    private final SyncReceiver syncReceiver;
    private RssChannelStore feedLoader;
    /**
     * Fallback caption string resource used while the feed has no title; 0 or less means no
     * caption at all.
     */
    private int captionResId;
    /**
     * Minutes between automatic refreshes, read from configuration; the default of 0 turns
     * automatic refresh off in onUpdate.
     */
    private int refreshInterval;
    /**
     * Wall-clock milliseconds of the last onReset. It starts at 0, so the first onUpdate with a
     * nonzero interval always triggers a refresh.
     */
    private long lastRefreshTime;

    /**
     * Read by updateCaption; when it is null or has an empty title, the caption falls back to
     * captionResId.
     */
    RssFeed feed;
    /**
     * Channel id given to loadFeed; setup and the sync receiver use it again to re-read the
     * channel from the store.
     */
    private String feedUrl;
    RssPagerAdapter pagerAdapter;
    /**
     * Page saved in onShow and restored in onHide; -1 means no page is saved.
     */
    private int pagerPosition;

    public HomeModuleRssView(Context context) {
        super(context);
        syncReceiver = new SyncReceiver();
        // -1 marks that no page is saved yet, so onHide skips restoring one.
        pagerPosition = -1;
        init();
    }

    public HomeModuleRssView(Context context, AttributeSet attrs) {
        super(context, attrs);
        syncReceiver = new SyncReceiver();
        pagerPosition = -1;
        init();
    }

    public HomeModuleRssView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        syncReceiver = new SyncReceiver();
        pagerPosition = -1;
        init();
    }

    private void init() {
        // The store and refresh interval are set up before initPager, and the interval falls back
        // to 0 when it is not configured.
        feedLoader = new RssChannelStore(getContext());
        refreshInterval = ConfigOptions.getInstance().getIntOption("HOME_MODULE_RSS_REFRESH_INTERVAL", 0);
        initPager();
    }

    /**
     * @return the number of entries of the loaded feed, read from the store, since loadFeed hands
     * the feed to the pager only later on the main looper
     */
    int setup() {
        try {
            // Any failure in the lookup, including a null channel that is then dereferenced, is
            // caught and yields 0.
            return feedLoader.getChannelById(feedUrl).getItemCount();
        } catch (Exception e) {
            return 0;
        }
    }

    private void initPager() {
        setupPager(
                R.layout.haf_view_home_module_rss,
                de.talnolor.common.R.id.home_module_rss_pager,
                de.talnolor.common.R.id.home_module_rss_pager_indicator
        );
        // A fresh adapter has no feed, so it reports zero pages until a feed is set on it.
        pagerAdapter = new RssPagerAdapter();
        setPagerAdapter(pagerAdapter);
    }

    @Override
    public void onHide() {
        // The home screen and the RSS tabs call onHide when they resume and onShow when they
        // pause, so the sync receiver is registered while the module is on screen.
        syncReceiver.register(getContext());
        super.onHide();
        // Restores the saved page only if one was saved and it still exists. For example, a saved
        // page 4 with a feed that now holds 3 items leaves the pager where it is.
        if (pagerPosition >= 0 && viewPager != null && pagerAdapter != null) {
            if (pagerPosition < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(pagerPosition);
            }
        }
    }

    @Override
    public void onShow() {
        // Stops sync callbacks, then records the current page so a later onHide can return to it.
        syncReceiver.unregister(getContext());
        super.onShow();
        if (viewPager != null) {
            pagerPosition = viewPager.getCurrentItem();
        } else {
            pagerPosition = -1;
        }
    }

    /**
     * Loads an RSS feed.
     *
     * @param appAccessor        the app context
     * @param feedUrl            the id of the RSS channel to load
     * @param defaultCaptionRsrc a default string resource id for the caption to use - this is used
     *                           as long as the feed has no title. If the id is 0 no default caption
     *                           will be shown.
     * @param hasCaption         whether the caption view stays visible
     */
    public void loadFeed(AppAccessor appAccessor, String feedUrl, int defaultCaptionRsrc, boolean hasCaption) {
        Actions.createInstance(appAccessor);
        this.feedUrl = feedUrl;
        this.captionResId = defaultCaptionRsrc;

        // The default caption is set first, so it is shown even when the lookup below fails.
        setCaption(defaultCaptionRsrc>0 ? getContext().getText(defaultCaptionRsrc) : null);

        RssFeed channel;
        try {
            // A store failure is treated like a missing channel: null is passed on to applyFeed.
            channel = feedLoader.getChannelById(this.feedUrl);
        } catch (Exception e) {
            channel = null;
        }
        applyFeed(channel);

        HomeModuleCaptionView captionView = findViewById(de.talnolor.common.R.id.home_module_caption_view);
        // This only ever hides the caption; passing true does not make an already hidden caption
        // visible again.
        if (!hasCaption && captionView != null) {
            captionView.setVisibility(View.GONE);
        }
    }

    private void applyFeed(RssFeed feed) {
        // Posting to the main looper lets this be called from any thread, such as from sync
        // callbacks. The update runs later, not before this method returns.
        new Handler(Looper.getMainLooper()).post(new RssFeedUpdateRunnable(this, feed));
    }

    final void updateCaption() {
        // Prefers a non-empty feed title, then the default resource, and otherwise shows no
        // caption.
        if(feed != null && !TextUtils.isEmpty(feed.getTitle())) {
            setCaption(feed.getTitle());
        }
        else {
            setCaption(captionResId>0? getContext().getText(captionResId):null);
        }
    }

    @Override
    public void onReset() {
        // The timestamp is set before the thread starts, so onUpdate calls made during a slow
        // refresh do not start another one until the interval passes again.
        lastRefreshTime = System.currentTimeMillis();
        new Thread(new RssRefreshRunnable(this)).start();
    }

    public void setErrorMessage(String message) {
        // Posted to the main looper so sync failures from any thread can show the message;
        // retrySync passes null here.
        new Handler(Looper.getMainLooper()).post(new RssErrorRunnable(this, message));
    }

    final void retrySync() {
        // Clears the error and shows progress before starting the refresh; the receiver's
        // callbacks hide progress when the sync ends.
        setErrorMessage(null);
        showProgress();
        new RssUpdater(getContext()).refresh();
    }

    public int getCaptionResId() {
        return captionResId;
    }

    @Override
    public void onUpdate() {
        if (refreshInterval == 0) {
            return;
        }
        // the refresh interval is given in minutes
        if ((System.currentTimeMillis() - lastRefreshTime) / 60000L >= refreshInterval) {
            onReset();
        }
    }

    private class SyncReceiver extends RssSyncService.UpdateReceiver {
        @Override
        public void onResultAvailable() {
            super.onResultAvailable();

            hideProgress();

            // Reads through a fresh store and applies the channel only when the lookup succeeds
            // and returns one, so a failed read keeps the current pages.
            RssFeed result = null;
            try {
                result = new RssChannelStore(getContext()).getChannelById(feedUrl);
            } catch (Exception e) {
            }

            if (result != null) {
                applyFeed(result);
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            hideProgress();
        }

        @Override
        public void onFailure(String errorMessage) {
            super.onFailure(errorMessage);
            hideProgress();

            // The error is shown only while there are no pages; with items already on screen, a
            // failed sync leaves them visible.
            if (pagerAdapter.getCount() == 0) {
                setErrorMessage(errorMessage);
            }
        }
    }

    /**
     * Maps pager positions to feed items, in reverse order for right-to-left layouts.
     */
    class RssPagerAdapter extends PagerAdapter {
        RssFeed feed;
        boolean rightToLeft = false;
        final HomeModuleRssView owner = HomeModuleRssView.this;

        public RssPagerAdapter() {
            super();
            // The layout direction is read once, when the adapter is built.
            rightToLeft = AppUtils.isRtl(getContext());
        }

        public void setFeed(RssFeed feed) {
            this.feed = feed;
        }

        @Override
        public int getCount() {
            // A null feed gives zero pages.
            return feed != null ? feed.getItemCount() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemRootView = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_home_module_rss_item, container, false);
            HafViewHomeModuleRssItemBinding binding = DataBindingUtil.bind(itemRootView);

            int rssItemPosition = position;
            if (rightToLeft) {
                // For right-to-left with 5 items, page 0 shows item 4 and page 4 shows item 0.
                rssItemPosition = getCount() - position - 1;
            }
            RssItem rssItem = feed.getItem(rssItemPosition);
            RssItemViewModel viewModel = new RssItemViewModel(getContext(), rssItem);
            viewModel.setHasFallbackIcon(false);
            binding.setModel(viewModel);

            container.addView(itemRootView);

            // The click listener gets the page position, not the mapped item index.
            itemRootView.setOnClickListener(new RssItemClickListener(this, position));

            return itemRootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page's view is its own key, so destroyItem removes the object directly and
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
