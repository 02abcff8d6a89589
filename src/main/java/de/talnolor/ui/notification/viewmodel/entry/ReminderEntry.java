/*
 * Adapts reminder settings to the subscription list's entry model. It shows the trip's origin and
 * destination, along with a sub-text listing the reminder kinds that are switched on. It never
 * reports messages, badges, alternatives, option or flag descriptions. Delete and edit
 * availability come from app configuration options. Entries are matched by trip identity or trip
 * id.
 */
package de.talnolor.ui.notification.viewmodel.entry;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.ui.notification.viewmodel.SubscriptionEntry.SubscriptionEntryModel;
import de.talnolor.ui.view.OnlineImageView;

public class ReminderEntry implements SubscriptionEntryModel<ReminderSettings> {

    private Context context;
    private ReminderSettings reminder;

    @Override
    public ReminderSettings getItem() {
        return getReminder();
    }

    @Override
    public void setItem(ReminderSettings item) {
        setReminder(item);
    }

    @Override
    public boolean containsData(ReminderSettings data) {
        return isSameReminder(data);
    }

    public ReminderEntry(Context context, ReminderSettings reminder) {
        this.context = context;
        this.reminder = reminder;
    }

    public ReminderSettings getReminder() {
        return reminder;
    }

    public void setReminder(ReminderSettings reminder) {
        this.reminder = reminder;
    }

    /**
     * An identical trip object matches at once; otherwise the trip ids are compared, so two
     * separately loaded copies of one trip count as the same reminder.
     */
    public boolean isSameReminder(ReminderSettings toReminder) {
        if (reminder.getTrip() == toReminder.getTrip())
            return true;
        return reminder.getTrip().getId().equals(toReminder.getTrip().getId());
    }

    @Override
    public Drawable getImage() {
        return ContextCompat.getDrawable(context, R.drawable.haf_ic_reminder);
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getDeparture() {
        return reminder.getOriginName();
    }

    @Override
    public String getArrival() {
        return reminder.getDestinationName();
    }

    @Override
    public String getSubText() {
        // The extra parts are appended in a fixed order: board, change, leave, then check-out. For
        // example, description "Daily" with board minutes 5, change minutes 0 and check-out on
        // gives "Daily, <board text>, <check-out text>".
        String subText = reminder.getDescription(context);
        Resources resources = context.getResources();
        // A minute value of 0 or below leaves that reminder kind out of the text.
        if (reminder.getBoardMinutes() > 0)
            subText += ", " + resources.getString(de.talnolor.common.R.string.haf_push_reminder_board);
        if (reminder.getChangeMinutes() > 0)
            subText += ", " + resources.getString(de.talnolor.common.R.string.haf_push_reminder_change);
        if (reminder.getLeaveMinutes() > 0)
            subText += ", " + resources.getString(de.talnolor.common.R.string.haf_push_reminder_leave);
        if (reminder.isCheckOutEnabled())
            subText += ", " + resources.getString(de.talnolor.common.R.string.haf_push_reminder_check_out);
        return subText;
    }

    @Override
    public int getSubTextStyle() {
        return 0;
    }

    @Override
    public int getMessageCount() {
        // Reminders carry no messages, so both counts are 0 and no icon resource is given.
        return 0;
    }

    @Override
    public int getUnreadMessageCount() {
        return 0;
    }

    @Override
    public int getMessageIconResource() {
        return 0;
    }

    @Override
    public boolean isShowMessages() {
        return false;
    }

    @Override
    public boolean isShowDetails() {
        return true;
    }

    @Override
    public boolean isShowAlternatives() {
        return false;
    }

    @Override
    public boolean isDeleteAvailable() {
        // Delete is hidden unless the config option is set; the default is false.
        return AppConfig.getInstance().getBooleanOption("PUSH_SUBSCRIPTIONS_SHOW_DELETE_BUTTON", false);
    }

    @Override
    public boolean isShowMessageBadge() {
        return false;
    }

    @Override
    public OnlineImageView.OnDownloadCompleteListener getDownloadCompleteListener() {
        return null;
    }

    @Override
    public boolean isEditAvailable() {
        // Editing is allowed unless the config option turns it off; the default is true.
        return AppConfig.getInstance().getBooleanOption("REMINDERS_EDIT_ALLOWED", true);
    }

    @Override
    public String getMessageConnectionDescription() {
        // Both counts passed here are always 0, so the description reads the texts without message
        // numbers.
        return DescriptionBuilder.describePushMessage(context, false, getUnreadMessageCount(), getMessageCount(), getDeparture(), getArrival(), getSubText());
    }

    @Override
    public int getOptionDescriptionVisibility() {
        return View.GONE;
    }

    @Override
    public CharSequence getOptionDescription() {
        return null;
    }

    @Override
    public int getFlagDescriptionVisibility() {
        return View.GONE;
    }

    @Override
    public CharSequence getFlagDescription() {
        return null;
    }

}
