/*
 * View model for the message history of a single push subscription, identified by messageId.
 * update reloads the subscription from SubscriptionStore, rebuilds the sorted message list in the
 * adapter and refreshes the header fields: route texts, schedule, status and option descriptions.
 * When the subscription no longer exists, update asks the listener to navigate back. Header and
 * row clicks open the connection either directly or through a cancellable loader, and results go
 * back through the Listener. Between startListenForUpdates and stopListenForUpdates, UI update
 * broadcasts for this subscription trigger update again.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.push.NotificationConnectionLoader;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.notification.adapter.MessageAdapter;
import de.talnolor.ui.notification.push.PushFormHelper;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.ConnectionOptionsDescription;
import de.talnolor.utils.PushMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageList extends BaseObservable {

    /**
     * Callbacks into the hosting screen. navigateBack is called when the subscription can no
     * longer be loaded.
     */
    public interface Listener {

        void navigateBack();

        void hideLoading();

        void openConnection(PushSubscription trip, ConnectionRequest row);

        void openAlternatives(FullConnection connection, ConnectionList alternatives, AbstractConnectionRequest detailsRequest);

        void showLoading(String msg, DialogInterface.OnCancelListener cancelListener);

        void showError(String msg);

    }

    private Context context;
    /**
     * Subscription id used for every store lookup; it is also the key compared with the sid extra
     * of broadcasts.
     */
    private String messageId;
    private String departure;
    private String arrival;
    private String subText;
    private String statusText;
    private int imageResource;
    /**
     * A View visibility constant, computed only for capacity 3 subscriptions; other subscriptions
     * get GONE.
     */
    private int optionDescriptionVisibility;
    private CharSequence optionDescription;
    private CharSequence flagDescription;

    Listener listener;

    private UpdateReceiver receiver;

    private final MessageAdapter messageAdapter;

    public MessageList(Context context, String messageId, Listener listener) {
        this.context = context;
        this.messageId = messageId;
        this.listener = listener;
        this.messageAdapter = new MessageAdapter(context);
    }

    /**
     * Loads the subscription once and derives all state from that snapshot. For example, a
     * subscription with getLoad() 2 yields two messages, which are sorted with Message.compareTo
     * before they replace the adapter's list. The header fields are overwritten only when the
     * subscription exists; otherwise they keep their previous values.
     */
    public void update() {
        PushSubscription trip = SubscriptionStore.loadSubscription(context, messageId);
        if (trip != null) {
            List<Message> messages = new ArrayList<>();
            for (int i = 0; i < trip.getLoad(); i++) {
                TalnolorDateTime date = trip.getTimeAt(i);
                boolean unread = trip.hasFlag(i);
                Message message = new Message(context);
                // Rows here use an icon resource instead of a drawable and set no header text, so
                // Message falls back to formatting the date as the header.
                message.setImageResource(trip.getCapacity() == 3 ? R.drawable.haf_ic_push_interval : R.drawable.haf_ic_connection)
                        .setDate(date)
                        .setMainText(trip.formatDuration(context, i))
                        .setUnread(unread)
                        .setOnClickListener(new MessageClickListener(trip, messageId));
                messages.add(message);
            }
            imageResource = trip.getCapacity() == 3 ? R.drawable.haf_ic_push_interval : R.drawable.haf_ic_connection;
            departure = trip.getNotesText();
            arrival = trip.getNoteShort();
            subText = PushMessages.describeSchedule(context, trip);
            // The flag summary, option text and option visibility are computed only for capacity
            // 3. Other subscriptions get null texts and GONE.
            flagDescription = trip.getCapacity() == 3 ? PushFormHelper.getMonitorFlagSummary(context, trip) : null;
            optionDescription = trip.getCapacity() == 3 ? OptionDescriptionView.getDescriptionText(new ConnectionOptionsDescription(context, trip.getRequest()), context.getResources()) : null;
            optionDescriptionVisibility = trip.getCapacity() == 3 ? OptionDescriptionView.getDescriptionVisibility(new ConnectionOptionsDescription(context, trip.getRequest())) : View.GONE;
            // updateStatus raises the property change notifications, and these come after all the
            // fields above have been assigned.
            updateStatus(trip.getSummary());
            Collections.sort(messages);
            // The adapter is locked because the update receiver may refresh it at the same
            // time.
            synchronized (messageAdapter) {
                messageAdapter.setMessages(messages);
                messageAdapter.notifyChanged();
            }
        } else {
            // A missing subscription, for example one deleted meanwhile, sends the user back
            // instead of showing stale rows.
            listener.navigateBack();
        }
    }

    /**
     * Maps the known summary codes to localized texts. A null or unknown code clears the status,
     * which hides it through isStatusTextVisible.
     */
    private void updateStatus(String summary) {
        if (summary == null) {
            statusText = null;
        } else {
            switch (summary) {
                case "NOT_MATCHING":
                    statusText = context.getString(de.talnolor.common.R.string.haf_push_not_matching);
                    break;
                case "DEACTIVATED_BY_USER":
                    statusText = context.getString(de.talnolor.common.R.string.haf_push_deactivated_by_user);
                    break;
                case "EXPIRED":
                    statusText = context.getString(de.talnolor.common.R.string.haf_push_expired);
                    break;
                case "INVALID":
                    statusText = context.getString(de.talnolor.common.R.string.haf_push_invalid);
                    break;
                case "SNOOZED_TODAY":
                    statusText = context.getString(de.talnolor.common.R.string.haf_push_snoozed_today);
                    break;
                default:
                    statusText = null;
            }
        }

        // Property changes are raised on every call, even when the status text stayed the same.
        notifyPropertyChanged(96);
        notifyPropertyChanged(82);
        notifyPropertyChanged(2);
    }

    @Bindable
    public String getHeaderContentDescription() {
        // An empty string fills the status slot when no status is shown, so the format string
        // always receives four arguments.
        return context.getString(R.string.haf_descr_push_connection_alert,
                getDeparture(),
                getArrival(),
                getSubText(),
                isStatusTextVisible() ? getStatusText() : "");
    }

    /**
     * Sends the UI update broadcast that both this class and GlobalMessageList listen for. This
     * class's own receiver only reacts to intents that carry a matching sid extra, and this intent
     * carries none.
     */
    public void markAllMessagesRead() {
        SubscriptionStore.getEventTimestamp(context, messageId);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }

    public CustomListAdapter getMessageAdapter() {
        return messageAdapter;
    }

    @Bindable
    public int getImageResource() {
        return imageResource;
    }

    @Bindable
    public String getDeparture() {
        return departure;
    }

    @Bindable
    public String getArrival() {
        return arrival;
    }

    @Bindable
    public String getSubText() {
        return subText;
    }

    @Bindable
    public boolean getHasSubText() {
        // True only for a non-null, non-empty schedule description.
        return subText != null && subText.length() > 0;
    }

    @Bindable
    public String getStatusText() {
        return statusText;
    }

    @Bindable
    public boolean isStatusTextVisible() {
        return statusText != null;
    }

    @Bindable
    public boolean isAlternativesAvailable() {
        // Reads the subscription from the store on each call instead of using the state captured
        // by update. The alternatives button needs capacity 2 and a configuration option that
        // defaults to true.
        PushSubscription trip = SubscriptionStore.loadSubscription(context, messageId);
        return trip != null && trip.getCapacity() == 2 && AppConfig.getInstance().getBooleanOption("PUSH_MESSAGE_LIST_SHOW_ALTERNATIVES_BUTTON", true);
    }

    public boolean isDetailsAvailable() {
        // Details are offered for capacity 2 or 3, subject to a configuration option that defaults
        // to true.
        PushSubscription trip = SubscriptionStore.loadSubscription(context, messageId);
        return trip != null && (trip.getCapacity() == 2 || trip.getCapacity() == 3) && AppConfig.getInstance().getBooleanOption("PUSH_MESSAGE_LIST_SHOW_DETAILS_BUTTON", true);
    }

    public void onDetailsClick() {
        // Reloads the subscription so the click acts on current stored data. Capacity 3 opens the
        // stored request with its time adjusted from now, and capacity 2 loads the connection
        // behind a cancellable loading dialog. A missing subscription or any other capacity does
        // nothing.
        PushSubscription trip = SubscriptionStore.loadSubscription(context, messageId);
        if (trip != null && trip.getCapacity() == 3) {
            ConnectionRequest request = trip.getRequest();
            request.setTime(trip.adjustTime(new TalnolorDateTime()));
            trip.setArrivalTime(SubscriptionStore.getEventTimestamp(context, messageId));
            listener.openConnection(trip, request);
        } else if (trip != null && trip.getCapacity() == 2) {
            NotificationConnectionLoader loader = new NotificationConnectionLoader(context, trip);
            listener.showLoading(context.getResources().getString(de.talnolor.common.R.string.haf_push_load_connection), new CancelListener(loader));
            loader.start(new ActionListener());
        }
    }

    public void onAlternativesClick() {
        PushSubscription trip = SubscriptionStore.loadSubscription(context, messageId);
        if (trip != null) {
            // Delegates the request and passes this model to the callback; a missing subscription
            // is ignored.
            ConnectionRequestHelper.requestConnection(context, trip, new MessageConnectionCallback(this));
        }
    }

    public void startListenForUpdates() {
        // Registers at most once. Only the UI update action is filtered here, whereas
        // GlobalMessageList also listens for RSS sync results.
        if (receiver == null) {
            receiver = new UpdateReceiver();
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_UI");
            broadcastManager.registerReceiver(receiver, filter);
        }
    }

    public void stopListenForUpdates() {
        // Pair this with startListenForUpdates. The field is cleared so a later start registers a
        // new receiver.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Same flow as in GlobalMessageList: each outcome closes the loading dialog before it opens
     * the alternatives or shows the load-failure message.
     */
    private class ActionListener implements NotificationConnectionLoader.ConnectionLoadListener {

        @Override
        public void onConnectionFound(FullConnection connection, ConnectionList alternatives, AbstractConnectionRequest detailsRequest) {
            listener.hideLoading();
            listener.openAlternatives(connection, alternatives, detailsRequest);
        }

        @Override
        public void onNoConnection() {
            listener.hideLoading();
            listener.showError(context.getResources().getString(de.talnolor.common.R.string.haf_push_load_failed));
        }

    }

    private class CancelListener implements DialogInterface.OnCancelListener {
        private final NotificationConnectionLoader loader;

        CancelListener(NotificationConnectionLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            this.loader.cancel();
        }
    }

    /**
     * Row clicks behave exactly like the details action and act on the freshly loaded
     * subscription.
     */
    private class MessageClickListener implements Message.ClickListener {

        private PushSubscription trip;
        private String messageId;

        MessageClickListener(PushSubscription trip, String messageId) {
            this.trip = trip;
            this.messageId = messageId;
        }

        @Override
        public void onClick() {
            onDetailsClick();
        }

    }

    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a sid, or with the sid of another subscription, are ignored.
            String sid = intent.getStringExtra("sid");
            if (sid != null && sid.equals(messageId)) {
                // Uses the receiver's context argument for the lookup. A subscription that no
                // longer exists is skipped here rather than triggering navigateBack.
                PushSubscription trip = SubscriptionStore.loadSubscription(context, sid);
                if (trip != null) {
                    update();
                    updateStatus(trip.getSummary());
                }
            }
        }

    }

    /**
     * Set during update. It stays 0, which equals View.VISIBLE, until update has run with an
     * existing subscription.
     */
    public int getOptionDescriptionVisibility() {
        return optionDescriptionVisibility;
    }

    public CharSequence getOptionDescription() {
        return optionDescription;
    }

    public int getFlagDescriptionVisibility() {
        // A null or empty flag summary hides the flag row.
        return TextUtils.isEmpty(flagDescription) ? View.GONE : View.VISIBLE;
    }

    public CharSequence getFlagDescription() {
        return flagDescription;
    }
}
