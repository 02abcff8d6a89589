package de.talnolor.ui.news.viewmodel;

import android.os.AsyncTask;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssFeedUtils;
import de.talnolor.data.rss.RssItem;
import de.talnolor.data.rss.RssUpdater;
import de.talnolor.request.PushManager;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.news.screen.NewsFeedFragment;
import de.talnolor.ui.news.screen.NewsItemFragment;
import de.talnolor.utils.ViewHelper;

/**
 * Process-wide singleton for UI actions of the news screens, bound to one AppAccessor. A later
 * createInstance call replaces the instance.
 */
public class Actions {

    private static Actions instance;

    private final AppAccessor appContext;

    /**
     * Create the single instance of the Actions object with the given {@code appAccessor}.
     *
     * @param appAccessor access to application wide services
     */
    public static synchronized void createInstance(AppAccessor appAccessor) {
        instance = new Actions(appAccessor);
    }

    /**
     * returns the single instance of the Actions object.
     *
     * @throws IllegalStateException when {@link #createInstance(AppAccessor)} is not called before
     */
    public static synchronized Actions getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Actions.createInstance() must be called before.");
        }
        return instance;
    }

    private Actions(AppAccessor appAccessor) {
        appContext = appAccessor;
    }

    public void showFeedDetails(RssFeed feed) {
        BaseFragment currentFragment = appContext.getNavigator().getCurrentScreen(false);
        // The new fragment is shown on top of the current one, which is also passed as its parent.
        appContext.getNavigator().replaceAt(new NewsFeedFragment(appContext, currentFragment, feed), currentFragment, 7);
    }

    public void showItemDetails(RssItem item) {
        // Opening an item clears the skip flag so the feed screen reloads when it is shown again.
        NewsFeedFragment.setSkipReload(false);
        BaseFragment currentFragment = appContext.getNavigator().getCurrentScreen(false);
        appContext.getNavigator().replaceAt(new NewsItemFragment(appContext, currentFragment, item), currentFragment, 7);
    }

    public void showErrorMessage(String result) {
        if (result != null) {
            ViewHelper.showToast(appContext.getContext(), result, /* shortToast= */ false);
        }
    }

    public static void updateAndShowAutoDisplayItem(AppAccessor appAccessor, AutoDisplayListener listener) {
        // Replaces the singleton so the listener callbacks have an Actions instance to use.
        createInstance(appAccessor);

        // The receiver is registered before refresh starts so an update finishing quickly is not
        // missed.
        AutoDisplayUpdateReceiver receiverInstance = new AutoDisplayUpdateReceiver(true, appAccessor, listener);
        receiverInstance.register(appAccessor.getContext());
        // When refresh returns false no result will reach the receiver, so the listener is told
        // directly that there is nothing to show.
        if (!new RssUpdater(appAccessor.getContext()).refresh()) {
            // no update was started, report that there is no item to display
            listener.onItemSelected(null);
        }
    }

    /**
     * Toggles subscription a channel.
     *
     * @param channelModel the channel_model to subscribe if not already subscribed.
     */
    public void toggleSubscription(RssChannelViewModel channelModel) {
        // An empty auth token means not subscribed; subscribing first asks for push consent, while
        // unsubscribing runs the task at once.
        if (channelModel.getChannel().getAuthToken().length() == 0) {
            PushManager.runIfUserHasAgreed(appContext.getContext(), new SubscribeRunnable(this, channelModel));
        } else {
            new SubscriptionTask(channelModel).execute();
        }
    }

    /**
     * Callback object for auto display feature. This will be called, if a new item has
     * found to display.
     */
    public interface AutoDisplayListener {

        void onItemSelected(RssItem item);
    }

    class SubscriptionTask extends AsyncTask<Void, Object, String> {
        private final RssChannelViewModel channelModel;

        SubscriptionTask(RssChannelViewModel subscribeModel) {
            channelModel = subscribeModel;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The token is read before refreshFeed runs, so it still reflects the state before the
            // toggle.
            Tracking.trackEvent(
                    channelModel.getChannel().getAuthToken().length() == 0 ? "subscription-added" : "subscription-deleted",
                    new Tracking.Param("type", "newsalarm")
            );
            return RssFeedUtils.refreshFeed(channelModel.getChannel(), appContext.getContext(), true);
        }

        @Override
        protected void onPreExecute() {
            channelModel.setSubscribing(true);
        }

        @Override
        protected void onPostExecute(String result) {
            onSubscriptionDone(result);
        }

        /**
         * Runs on the UI thread; clears the busy flag, re-notifies the channel properties and
         * shows any non-null error text.
         */
        protected void onSubscriptionDone(String result) {
            channelModel.setSubscribing(false);

            // refresh the bound channel properties
            channelModel.notifyChannelChanged();

            // display the error, if any
            showErrorMessage(result);
        }

    }

}
