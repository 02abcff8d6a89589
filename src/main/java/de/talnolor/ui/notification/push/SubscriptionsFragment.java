/*
 * Shows the user's push subscriptions, reminders and RSS feeds through a SubscriptionList view
 * model bound into a layout that is inflated once. Becoming visible tracks the screen, sets which
 * add-subscription groups are shown and reloads the list. Resume and pause start and stop the
 * model's update listening. The model calls back through SubscriptionActions, and most callbacks
 * post a Runnable task to handler that opens a dialog or a screen, reading this fragment's fields
 * back out.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.android.databinding.HafScreenSubscriptionsBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.news.screen.NewsFeedFragment;
import de.talnolor.ui.news.screen.NewsFeedListFragment;
import de.talnolor.ui.notification.viewmodel.SubscriptionList;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.utils.ViewHelper;

/**
 * Displays the list of current subscriptions (push notifications) and allows
 * to create new subscriptions.
 */
public class SubscriptionsFragment extends ProgressScreen implements SubscriptionList.SubscriptionActions {

    private View rootView;
    /**
     * Package-private for SetRefreshingTask; it is null until onCreateView has run.
     */
    HafScreenSubscriptionsBinding binding;
    /**
     * These views are found once in onCreateView and then toggled by refreshSearchButtons.
     */
    private View noSubscriptionsText, singlePushGroup, intervalPushGroup,
            reminderGroup, regionPushGroup, journeyPushGroup, rssPushGroup;

    /**
     * Created in the constructor and shared with the delete listeners and edit tasks, which reach
     * the model through this field.
     */
    SubscriptionList subscriptionList;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public SubscriptionsFragment(AppAccessor talnolorContext, BaseFragment parentScreen, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        super(talnolorContext, parentScreen);

        this.refreshListener = refreshListener;
        this.subscriptionList = new SubscriptionList(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so later calls reuse the same view, binding and group views instead
        // of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_subscriptions, container, false);
            binding = HafScreenSubscriptionsBinding.bind(rootView);
            binding.setModel(subscriptionList);

            noSubscriptionsText = rootView.findViewById(de.talnolor.common.R.id.push_text_no_subscriptions);
            singlePushGroup = rootView.findViewById(de.talnolor.common.R.id.push_group_single_push);

            intervalPushGroup = rootView.findViewById(de.talnolor.common.R.id.push_group_interval_push);
            reminderGroup = rootView.findViewById(de.talnolor.common.R.id.push_group_reminder);
            regionPushGroup = rootView.findViewById(de.talnolor.common.R.id.push_group_region_push);
            journeyPushGroup = rootView.findViewById(de.talnolor.common.R.id.push_group_journey_push);
            rssPushGroup = rootView.findViewById(de.talnolor.common.R.id.push_group_rss_push);

            View pausedSwitch = rootView.findViewById(de.talnolor.common.R.id.push_global_pause_switch);
            // The pause switch's visibility is set only here, once at inflation, unlike the groups
            // that refreshSearchButtons updates each time the page becomes visible.
            ViewHelper.setVisibleOrGone(pausedSwitch, !subscriptionList.isHideGlobalPause());

            SwipeRefreshLayout layout = rootView.findViewById(de.talnolor.common.R.id.swipe_refresh);
            // If the layout has no swipe_refresh view, pull-to-refresh is not wired.
            if (layout != null) {
                layout.setOnRefreshListener(refreshListener);
            }
        }

        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Tracking.trackScreen(getActivity(), "pushcenter-main");

            // Group visibility is refreshed from the model's availability flags each time the page
            // becomes visible, not when the list reloads.
            refreshSearchButtons();
            subscriptionList.update(true);
        }
    }


    /**
     * Sets the visibility of several buttons and labels for search or new subscriptions.
     */
    private void refreshSearchButtons() {
        // The no-subscriptions hint shows when isHideHint is false. Each group shows when the
        // model reports its kind as available and is gone otherwise.
        ViewHelper.setVisibleOrGone(noSubscriptionsText, !subscriptionList.isHideHint());
        ViewHelper.setVisibleOrGone(singlePushGroup, subscriptionList.isSinglePushAvailable());
        ViewHelper.setVisibleOrGone(intervalPushGroup, subscriptionList.isIntervalPushAvailable());
        ViewHelper.setVisibleOrGone(reminderGroup, subscriptionList.isRemindersAvailable());
        ViewHelper.setVisibleOrGone(regionPushGroup, subscriptionList.isRegionPushAvailable());
        ViewHelper.setVisibleOrGone(journeyPushGroup, subscriptionList.isJourneyPushAvailable());
        ViewHelper.setVisibleOrGone(rssPushGroup, subscriptionList.isRssPushAvailable());
    }


    @Override
    public void onResume() {
        super.onResume();

        // Listening is paired: it is started on every resume and stopped on every pause.
        subscriptionList.startListenForUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        subscriptionList.stopListenForUpdates();
    }


    /**
     * Called by the edit tasks after an edit finishes, in debug mode only.
     */
    void reloadList() {
        subscriptionList.update(false);
    }

    /**
     * Forwards straight to the model; the tag is passed through unchanged.
     */
    void showConnection(String tag, PushSubscription trip) {
        subscriptionList.showConnection(tag, trip);
    }


    /**
     * Opens the connection search screen.
     */
    @Override
    public void showAddSubscription() {
        // Replaces the content with the connection search under the "connection" tag, passing null
        // instead of the parent screen.
        talnolorContext.getNavigator().replaceWithTag(
                new ConnectionRequestScreen(talnolorContext), null, "connection", 12);
    }


    @Override
    public void confirmDeleteTrip(String message, PushSubscription toDelete) {
        // Delete confirmations are posted rather than shown inline; deletion happens only if the
        // user presses OK in the dialog the task builds.
        handler.post(new ConnectionDeleteDialogTask(this, message, toDelete));
    }


    @Override
    public void confirmDeleteRss(String message, RssFeed toDelete) {
        // Deleting an RSS feed also needs a non-empty auth token; otherwise OK in the dialog does
        // nothing.
        handler.post(new RssDeleteDialogTask(this, message, toDelete));
    }


    @Override
    public void confirmDeleteReminder(String message, ReminderSettings target) {
        handler.post(new ReminderDeleteDialogTask(this, message, target));
    }


    @Override
    public void openRssDetails(RssFeed item) {
        // Unlike the posted tasks, RSS details open immediately through replaceAt, with null as
        // the second argument.
        talnolorContext.getNavigator().replaceAt(new NewsFeedFragment(talnolorContext, parentScreen, item), null, 7);
    }


    @Override
    public void showAddRssSubscription() {
        NewsFeedListFragment feedListFragment = new NewsFeedListFragment();
        // Opens the feed list under the "news" tag; the list fragment is built without the app
        // context or the parent screen.
        talnolorContext.getNavigator().replaceWithTag(feedListFragment, null, "news", 12);
    }


    @Override
    public void setRefreshing(boolean isRefreshing) {
        // SetRefreshingTask applies the state later and ignores the call while the binding does
        // not exist yet.
        handler.post(new SetRefreshingTask(this, isRefreshing));
    }


    @Override
    public void openTripDetails(PushSubscription trip) {
        handler.post(new ShowDetailsTask(this, trip));
    }


    @Override
    public void openConnection(PushSubscription trip, ConnectionRequest request) {
        handler.post(new ShowPlannerTask(this, trip, request));
    }


    @Override
    public void showConnectionResult(FullConnection connection, ConnectionList dep, AbstractConnectionRequest request) {
        handler.post(new ShowConnectionTask(this, connection, dep, request));
    }


    @Override
    public void editJourney(PushSubscription trip) {
        // editJourney and editSingle both open PushSubscribeFragment, through different task
        // classes with the same behaviour; editInterval opens PushIntervalFragment.
        handler.post(new ShowConnectionDetailsTask(this, trip));
    }


    @Override
    public void editRegion(PushSubscription trip) {
        handler.post(new ShowConnectionListTask(this, trip));
    }


    @Override
    public void openReminderDetails(ReminderSettings target) {
        // Reminders open through the fragment's own view navigator rather than through
        // talnolorContext's navigator.
        handler.post(new ShowPushConnectionTask(this, target));
    }


    @Override
    public void showMessages(String key) {
        // key is handed unchanged to PushMessagesScreen as its third argument.
        handler.post(new ShowPushRequestTask(this, key));
    }


    @Override
    public void editSingle(PushSubscription trip) {
        handler.post(new LoadConnectionTask(this, trip));
    }


    @Override
    public void editInterval(PushSubscription trip) {
        handler.post(new LoadJourneyTask(this, trip));
    }
}
