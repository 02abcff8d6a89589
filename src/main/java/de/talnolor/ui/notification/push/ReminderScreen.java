/*
 * Edits the reminder offsets of one ReminderSettings: minutes before boarding, change, leaving and
 * check-out. The reminder is either passed to the constructor or, with the trip constructor, built
 * in onAttach from the FullConnection and request, so it exists before onCreateView reads it. Each
 * offset button opens a list dialog whose labels come from an integer array; the matching choice
 * listener writes the picked value through a setter here and calls updateButtons. Save schedules
 * the reminder through AlertManager when any offset is above zero and then goes back; delete
 * removes the alert and goes back.
 */
package de.talnolor.ui.notification.push;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.ui.notification.adapter.PushSettingsHelper;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.utils.TrackingNames;

public class ReminderScreen extends BaseFragment {

    private ComplexButton boardButton;
    private ComplexButton changeButton;
    private ComplexButton leaveButton;
    private ComplexButton checkOutButton;
    private Button saveButton;
    private Button deleteButton;

    /**
     * Holds all four minute values and is read or written by every getter and setter below, so it
     * must be set before the views are built.
     */
    private ReminderSettings reminder;
    BaseFragment previousScreen;

    /**
     * Set only by the trip constructor and used in onAttach to build the reminder.
     */
    private FullConnection trip;
    private ConnectionRequest connectionRequest;

    /**
     * True for the trip constructor. The reminder is then created in onAttach, the delete button
     * is hidden, and a success snackbar is queued on the previous screen after saving.
     */
    private boolean fromConnection;

    public ReminderScreen(BaseFragment talnolorScreen, FullConnection trip, ConnectionRequest connectionRequest) {
        this.previousScreen = talnolorScreen;
        this.trip = trip;
        this.connectionRequest = connectionRequest;

        this.fromConnection = true;
    }

    /**
     * The setters below change this reminder object directly.
     */
    public ReminderScreen(BaseFragment previousScreen, ReminderSettings reminder) {
        this.previousScreen = previousScreen;
        this.reminder = reminder;

        this.fromConnection = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        setTitle(getContext().getString(R.string.haf_pushdialog_title_reminders));
        // Back uses the same navigateBack that save and delete use.
        setBackAction(this::navigateBack);

        if (fromConnection) {
            // getContext is only available once the fragment is attached. The reminder is rebuilt
            // on every attach, so edits that were not saved do not carry over.
            reminder = ReminderSettings.createConnectionReminder(getContext(), trip, connectionRequest);
        }
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_reminder_settings, container, false);

        // Any of these buttons may be missing from the layout; bindClickListeners and
        // updateButtons skip missing ones.
        boardButton = rootView.findViewById(R.id.button_reminder_board);
        changeButton = rootView.findViewById(R.id.button_reminder_change);
        leaveButton = rootView.findViewById(R.id.button_reminder_leave);

        saveButton = rootView.findViewById(R.id.button_reminder_save);
        deleteButton = rootView.findViewById(R.id.button_reminder_delete);

        checkOutButton = rootView.findViewById(R.id.button_reminder_check_out);

        bindClickListeners();
        // Fills the summaries and the save and delete states from the reminder's current values.
        updateButtons();

        return rootView;
    }

    private void bindClickListeners() {
        if (boardButton != null) {
            boardButton.setOnClickListener(new BoardClickListener());
        }
        if (changeButton != null) {
            changeButton.setOnClickListener(new ChangeClickListener());
        }
        if (leaveButton != null) {
            leaveButton.setOnClickListener(new LeaveClickListener());
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new SaveReminderClickListener());
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new DeleteClickListener());
        }
        if (checkOutButton != null) {
            checkOutButton.setOnClickListener(new CheckOutClickListener());
        }
    }

    /**
     * Called once when the view is built and again after each dialog choice, so the summaries
     * always match the reminder.
     */
    final void updateButtons() {
        if (boardButton != null) {
            boardButton.setSummaryText(formatSummary(getBoardMinutes()));
        }
        if (changeButton != null) {
            changeButton.setSummaryText(formatSummary(getChangeMinutes()));
        }
        if (leaveButton != null) {
            leaveButton.setSummaryText(formatSummary(getLeaveMinutes()));
        }
        if (saveButton != null) {
            // Save is enabled only when a button present in the layout has a value above 0. For
            // example, board 0 and change 5 enables it, while all zero disables it; a value whose
            // button is missing does not count.
            saveButton.setEnabled((boardButton != null && getBoardMinutes() > 0) ||
                    (changeButton != null && getChangeMinutes() > 0) ||
                    (leaveButton != null && getLeaveMinutes() > 0) ||
                    (checkOutButton != null && getCheckOutMinutes() > 0));
        }
        if (deleteButton != null) {
            // Delete is hidden when the reminder was just built from a trip in onAttach.
            deleteButton.setVisibility(fromConnection ? View.GONE : View.VISIBLE);
        }
        if (checkOutButton != null) {
            checkOutButton.setSummaryText(formatSummary(getCheckOutMinutes()));
        }
    }

    /**
     * A value of 0 maps to the disabled text; any other value uses the plural string, which picks
     * its form from the count, for example 1 or 15 minutes before.
     */
    private String formatSummary(int minutes) {
        if (minutes == 0) {
            return getString(R.string.haf_push_reminder_disabled);
        } else {
            return getResources().getQuantityString(R.plurals.haf_push_reminder_x_min_before, minutes, minutes);
        }
    }

    private void navigateBack() {
        getViewNavigator().replaceAt(previousScreen, this, 9);
    }

    private void scheduleReminder() {
        // When all four values are 0, nothing is scheduled or tracked, though the save click still
        // navigates back.
        if (getBoardMinutes() > 0 || getChangeMinutes() > 0 || getLeaveMinutes() > 0 || getCheckOutMinutes() > 0) {
            // An ACTIVE_CONNECTION_ALERT reminder becomes a CONNECTION_REMINDER before scheduling;
            // every other type keeps its own.
            if (reminder.getType() == ReminderSettings.ReminderType.ACTIVE_CONNECTION_ALERT) {
                reminder.setType(ReminderSettings.ReminderType.CONNECTION_REMINDER);
            }

            AlertManager alertManager = AlertManager.getInstance(getContext());
            // The last argument passes whether push is enabled, as reported by PushSettingsHelper.
            alertManager.scheduleAlert(reminder,
                    true, true,
                    new PushSettingsHelper(getContext()).isPushEnabled());

            // The first tracking argument is 1 for a trip-built reminder and 2 for a passed-in
            // one.
            TrackingNames.trackNotificationAlarm(
                    fromConnection ? 1 : 2,
                    ReminderSettings.ReminderType.CONNECTION_REMINDER);
        }
    }

    private void cancelReminder() {
        AlertManager alertManager = AlertManager.getInstance(getContext());
        // The alert is removed and tracked whatever the current minute values are.
        alertManager.removeAlert(reminder);

        TrackingNames.trackNotificationAlarm(4, ReminderSettings.ReminderType.CONNECTION_REMINDER);
    }

    /**
     * Delete is hidden for trip-built reminders, so when the button exists this only runs for a
     * passed-in reminder.
     */
    private class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            cancelReminder();
            navigateBack();
        }
    }

    private int getBoardMinutes() {
        return reminder.getBoardMinutes();
    }

    /**
     * Stores the boarding minutes and enables boarding only for a value above 0, so picking 0
     * turns it off.
     */
    void setActionBarOptions(int time) {
        reminder.setBoardEnabled(time > 0);
        reminder.setBoardMinutes(time);
    }

    /**
     * Uses the same rule for the change offset: 0 disables it, and a positive value enables it
     * with that many minutes.
     */
    void setStatusBarColor(int time) {
        reminder.setChangeEnabled(time > 0);
        reminder.setChangeMinutes(time);
    }

    private int getChangeMinutes() {
        return reminder.getChangeMinutes();
    }

    /**
     * Uses the same rule for the leave offset: the flag is on only when time is above 0.
     */
    void setLeaveMinutes(int time) {
        reminder.setLeaveEnabled(time > 0);
        reminder.setLeaveMinutes(time);
    }

    private int getLeaveMinutes() {
        return reminder.getLeaveMinutes();
    }

    /**
     * Uses the same rule for the check-out offset: the flag is on only when time is above 0.
     */
    final void setCheckOutMinutes(int time) {
        reminder.setCheckOutEnabled(time > 0);
        reminder.setCheckOutMinutes(time);
    }

    private int getCheckOutMinutes() {
        return reminder.getCheckOutMinutes();
    }

    /**
     * Opens the leave dialog; screen lets LeaveChoiceListener call back into this fragment.
     */
    class LeaveClickListener implements View.OnClickListener {
        final ReminderScreen screen = ReminderScreen.this;

        private LeaveClickListener() {
        }

        @Override
        public void onClick(View view) {
            showMinutesDialog(R.array.haf_push_reminder_time_leave_minutes, R.string.haf_push_reminder_leave,
                    new LeaveChoiceListener(this));
        }
    }

    /**
     * Schedules the reminder, queues the success snackbar for trip reminders and goes back; screen
     * lets SuccessSnackbarRunnable reach previousScreen.
     */
    class SaveReminderClickListener implements View.OnClickListener {
        final ReminderScreen screen = ReminderScreen.this;

        private SaveReminderClickListener() {
        }

        @Override
        public void onClick(View view) {
            scheduleReminder();

            // The snackbar runs when previousScreen resumes, which follows from the navigateBack
            // call below.
            if (fromConnection) {
                previousScreen.runWhenResumed(new SuccessSnackbarRunnable(this));
            }

            navigateBack();
        }
    }

    /**
     * Opens the check-out dialog; screen lets CheckOutChoiceListener call back into this fragment.
     */
    class CheckOutClickListener implements View.OnClickListener {
        final ReminderScreen screen = ReminderScreen.this;

        private CheckOutClickListener() {
        }

        @Override
        public void onClick(View view) {
            showMinutesDialog(R.array.haf_push_reminder_time_check_out_minutes, R.string.haf_push_reminder_check_out,
                    new CheckOutChoiceListener(this));
        }
    }

    /**
     * Opens the boarding dialog; screen lets BoardChoiceListener call back into this fragment.
     */
    class BoardClickListener implements View.OnClickListener {
        final ReminderScreen screen = ReminderScreen.this;

        private BoardClickListener() {
        }

        @Override
        public void onClick(View view) {
            showMinutesDialog(R.array.haf_push_reminder_time_board_minutes, R.string.haf_push_reminder_board,
                    new BoardChoiceListener(this));
        }
    }

    /**
     * Opens the change dialog; screen lets ChangeChoiceListener call back into this fragment.
     */
    class ChangeClickListener implements View.OnClickListener {
        final ReminderScreen screen = ReminderScreen.this;

        private ChangeClickListener() {
        }

        @Override
        public void onClick(View view) {
            showMinutesDialog(R.array.haf_push_reminder_time_change_minutes, R.string.haf_push_reminder_change,
                    new ChangeChoiceListener(this));
        }
    }

    /**
     * Builds one label per array entry, in the same order, so a dialog row index maps straight
     * back to that array; an entry of 0 becomes the disabled text.
     */
    private String[] getMinuteLabels(int resourceId) {
        int[] minutesValues = getContext().getResources().getIntArray(resourceId);

        String[] minuteLabels = new String[minutesValues.length];
        for (int i = 0; i < minutesValues.length; i++) {
            if (minutesValues[i] == 0) {
                minuteLabels[i] = getContext().getResources().getString(R.string.haf_push_reminder_disabled);
            } else {
                minuteLabels[i] = getContext().getResources().getQuantityString(R.plurals.haf_push_reminder_x_min_before, minutesValues[i], minutesValues[i]);
            }
        }

        return minuteLabels;
    }

    /**
     * The listener receives the tapped row index, and a plain item list closes itself on tap, so
     * no explicit dismiss is needed.
     */
    private void showMinutesDialog(int timeOptions, int title, DialogInterface.OnClickListener listener) {
        String[] values = getMinuteLabels(timeOptions);

        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(values, listener)
                .show();
    }
}
