/*
 * Adapts a push subscription to the subscription list's entry model. The subscription's capacity
 * value decides the icon, texts, buttons and which extra descriptions appear. Its load is used as
 * the message count and its frequency as the unread count. Some buttons also depend on options
 * read from app configuration at call time. The spoken description is built from the same getters,
 * so it follows every capacity-dependent choice.
 */
package de.talnolor.ui.notification.viewmodel.entry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.ConfigOptions;
import de.talnolor.data.PushSubscription;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.ui.notification.push.PushFormHelper;
import de.talnolor.ui.notification.viewmodel.SubscriptionEntry.SubscriptionEntryModel;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.ConnectionOptionsDescription;
import de.talnolor.utils.PushMessages;

public class ConnectionEntry implements SubscriptionEntryModel<PushSubscription> {

    private Context context;
    private PushSubscription connection;

    @Override
    public PushSubscription getItem() {
        return getConnection();
    }

    @Override
    public void setItem(PushSubscription item) {
        setConnection(item);
    }

    @Override
    public boolean containsData(PushSubscription data) {
        return isSameConnection(data);
    }

    public ConnectionEntry(Context context, PushSubscription connection) {
        this.context = context;
        this.connection = connection;
    }

    public PushSubscription getConnection() {
        return connection;
    }

    public void setConnection(PushSubscription connection) {
        this.connection = connection;
    }

    /**
     * Two subscriptions count as the same entry when their titles are equal, so distinct
     * subscriptions with equal titles are treated as one.
     */
    public boolean isSameConnection(PushSubscription connection) {
        return this.connection.getTitle().equals(connection.getTitle());
    }

    @Override
    public Drawable getImage() {
        // Capacity 3 gets the interval icon; every other capacity value gets the plain connection
        // icon.
        if (connection.getCapacity() != 3)
            return ContextCompat.getDrawable(context, R.drawable.haf_ic_connection);
        return ContextCompat.getDrawable(context, R.drawable.haf_ic_push_interval);

    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getDeparture() {
        // For capacity 4 the operator name is shown as the departure and the arrival is empty;
        // otherwise the notes text and the short note fill the two slots.
        if (connection.getCapacity() == 4)
            return connection.getOperatorName();
        return connection.getNotesText();
    }

    @Override
    public String getArrival() {
        if (connection.getCapacity() == 4)
            return "";
        return connection.getNoteShort();
    }

    @Override
    public String getSubText() {
        return PushMessages.describeSchedule(context, connection);
    }

    @Override
    public int getSubTextStyle() {
        return 0;
    }

    @Override
    public int getMessageCount() {
        return connection.getLoad();
    }

    @Override
    public int getUnreadMessageCount() {
        return connection.getFrequency();
    }

    @Override
    public int getMessageIconResource() {
        // Unread takes priority. For example, frequency 2 with load 5 gives the unread badge;
        // frequency 0 with load 5 gives the read badge only if the option (default true) allows
        // it; 0 means no icon.
        if (connection.getFrequency() > 0)
            return R.drawable.haf_ic_push_badge_unread;

        if (connection.getLoad() > 0 && ConfigOptions.getInstance().getBooleanOption("PUSH_SHOW_BADGE_FOR_READ_MESSAGE", true))
            return R.drawable.haf_ic_push_badge_read;

        return 0;
    }

    @Override
    public boolean isShowMessages() {
        return true;
    }

    @Override
    public boolean isShowDetails() {
        // Details show for capacity 2 or 3; alternatives show only for capacity 2, and only while
        // the config option (default true) allows them.
        return connection.getCapacity() == 2 || connection.getCapacity() == 3;
    }

    @Override
    public boolean isShowAlternatives() {
        return connection.getCapacity() == 2 && AppConfig.getInstance().getBooleanOption("PUSH_SUBSCRIPTIONS_SHOW_ALTERNATIVES_BUTTON", true);
    }


    @Override
    public boolean isDeleteAvailable() {
        return AppConfig.getInstance().getBooleanOption("PUSH_SUBSCRIPTIONS_SHOW_DELETE_BUTTON", false);
    }

    @Override
    public boolean isShowMessageBadge() {
        return connection.getLoad() > 0;
    }

    @Override
    public OnlineImageView.OnDownloadCompleteListener getDownloadCompleteListener() {
        return null;
    }

    @Override
    public boolean isEditAvailable() {
        // Editing is blocked only for capacity 2 when single options are hidden; every other
        // capacity can always be edited.
        return (connection.getCapacity() != 2) || !AppConfig.getInstance().isPushSingleOptionsHidden();
    }

    @Override
    public String getMessageConnectionDescription() {
        // The false flag marks a non-news entry; RssEntry passes true for the same builder.
        return DescriptionBuilder.describePushMessage(context, false, getUnreadMessageCount(), getMessageCount(), getDeparture(), getArrival(), getSubText());
    }

    @Override
    public int getOptionDescriptionVisibility() {
        // Only capacity 3 can show the option summary; whether it is visible is then decided from
        // a summary built from the subscription's request.
        if (connection.getCapacity() == 3) {
            ConnectionOptionsDescription connectionRequestSummary = new ConnectionOptionsDescription(context, connection.getRequest());
            return OptionDescriptionView.getDescriptionVisibility(connectionRequestSummary);
        }
        return View.GONE;
    }

    @Override
    public CharSequence getOptionDescription() {
        // Builds a new summary from the request on each call, whatever the capacity.
        ConnectionOptionsDescription connectionRequestSummary = new ConnectionOptionsDescription(context, connection.getRequest());
        return OptionDescriptionView.getDescriptionText(connectionRequestSummary, context.getResources());
    }

    @Override
    public int getFlagDescriptionVisibility() {
        // The flag line needs capacity 3 and a non-empty monitor-flag summary; getFlagDescription
        // computes that summary again.
        if (connection.getCapacity() == 3 && !PushFormHelper.getMonitorFlagSummary(context, connection).isEmpty())
            return View.VISIBLE;
        return View.GONE;
    }

    @Override
    public CharSequence getFlagDescription() {
        return PushFormHelper.getMonitorFlagSummary(context, connection);
    }
}
