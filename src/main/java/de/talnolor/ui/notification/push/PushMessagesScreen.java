/*
 * Shows the messages of one subscription, which is loaded from the store by message id, through a
 * bound message list. The list is updated and listened to while the screen is shown, and its
 * messages are marked read when the screen stops or the user goes back. The subscription's
 * capacity value picks the title, the tracked screen name and what the edit action opens; without
 * a subscription the value counts as 0. Navigation requests from the list and from the edit action
 * are posted as main-thread tasks, which replace the content through the navigator.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenMessagesBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.notification.viewmodel.MessageList;

public class PushMessagesScreen extends ProgressScreen implements MessageList.Listener {

    private MessageList messageList;
    private PushSubscription subscription;

    private View screenView;

    /**
     * Same object as parentScreen; the back-navigation task replaces content at it.
     */
    BaseFragment callerScreen;

    /**
     * push messages list screen
     */
    public PushMessagesScreen(AppAccessor acc, BaseFragment parentScreen, String messageId) {
        super(acc, parentScreen);
        this.callerScreen = parentScreen;
        this.subscription = SubscriptionStore.loadSubscription(acc.getContext(), messageId);
        // Example: capacity 3 gives the interval title here, the tracking name
        // pushcenter-commuteralarm-messages, and the interval settings fragment on edit.
        int type = subscription != null ? subscription.getCapacity() : 0;
        int titleStringId;
        switch (type) {
            case 2:
                titleStringId = de.talnolor.common.R.string.haf_title_push_messages_connection;
                break;
            case 3:
                titleStringId = de.talnolor.common.R.string.haf_title_push_messages_intervall;
                break;
            default:
                titleStringId = de.talnolor.common.R.string.haf_text_push_messages;
                break;
        }
        setTitle(getContext().getResources().getString(titleStringId));
        messageList = new MessageList(acc.getContext(), messageId, this);
        setBackTargetWithAction(parentScreen, this::markAllRead);
        requestMenuSetup();

        // && binds tighter than ||, so the edit action is added for a subscription whose capacity
        // isn't 2. It is also added whenever single options are not hidden, even when there is no
        // subscription.
        if (subscription != null && subscription.getCapacity() != 2 || !AppConfig.getInstance().isPushSingleOptionsHidden()) {
            addSimpleAction(de.talnolor.common.R.string.haf_text_push_edit, 0, this::onEditClicked);
        }
    }

    private void markAllRead() {
        messageList.markAllMessagesRead();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and bound once; later calls return the same view.
        if (screenView == null) {
            screenView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_messages, container, false);
            HafScreenMessagesBinding binding = HafScreenMessagesBinding.bind(screenView);
            binding.setModel(messageList);
        }
        return screenView;
    }

    @Override
    public void onShow() {
        super.onShow();
        setActionBarOptions(subscription != null ? subscription.getCapacity() : 0);
        // The list is updated before listening starts, and clearResumed stops the listening, so
        // these two calls must stay paired.
        messageList.update();
        messageList.startListenForUpdates();

    }

    @Override
    public void clearResumed() {
        super.clearResumed();
        messageList.stopListenForUpdates();
        // Messages are also marked read when the screen stops, not only when the user goes back.
        messageList.markAllMessagesRead();
    }

    @Override
    public void openConnection(PushSubscription subscription, ConnectionRequest js) {
        // Posted so that the planner page is created and placed on the main thread.
        handler.post(new ShowConnectionRunnable(this, subscription, js));
    }

    @Override
    public void openAlternatives(FullConnection connection, ConnectionList connList, AbstractConnectionRequest js) {
        handler.post(new ShowTripRunnable(this, connection, connList, js));
    }


    /**
     * Navigates back to the parent screen.
     */
    @Override
    public void navigateBack() {
        handler.post(new OpenNavigationRunnable(this));
    }

    /**
     * open subscription settings
     */
    public void openSubscription(PushSubscription item) {
        handler.post(new OpenSubscriptionRunnable(this, item));
    }

    /**
     * open interval subscription settings
     */
    public void openMessages(PushSubscription item) {
        // Posts the task that opens the interval settings fragment; onEditClicked uses it for
        // capacity 3.
        handler.post(new OpenSettingsRunnable(this, item));
    }

    /**
     * open region subscription screen
     */
    public void openTrips(PushSubscription item) {
        handler.post(new OpenTripsRunnable(this, item));
    }

    /**
     * track the screen according to given type
     */
    private void setActionBarOptions(int type) {
        String trackingScreen;

        switch (type) {
            case 2:
                trackingScreen = "pushcenter-tripalarm-messages";
                break;
            case 3:
                trackingScreen = "pushcenter-commuteralarm-messages";
                break;
            default:
                trackingScreen = "pushcenter-messages";
                break;
        }

        Tracking.trackScreen(getActivity(), trackingScreen);
    }

    /**
     * called by clicks at edit action
     */
    private void onEditClicked() {
        // Capacities 1 and 2 open the subscribe settings, 3 the interval settings and 4 the region
        // screen. A capacity of 0 (no subscription) or any other value does nothing.
        int type = subscription != null ? subscription.getCapacity() : 0;

        switch (type) {
            case 1:
            case 2:
                openSubscription(subscription);
                break;
            case 3:
                openMessages(subscription);
                break;
            case 4:
                openTrips(subscription);
                break;
            default:
                break;
        }
    }
}
