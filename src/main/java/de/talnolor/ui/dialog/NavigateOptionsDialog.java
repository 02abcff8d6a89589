/*
 * Builds a list dialog whose first item is always save, followed by push and reminder items when
 * their flags are set. Each item calls the matching NavigationDialogClickHandler method.
 * Cancelling calls onDialogCancel.
 */
package de.talnolor.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks how to keep a connection: just save it, or also set a push alarm or a reminder (each only
 * when offered).
 */
public class NavigateOptionsDialog {

    public interface NavigationDialogClickHandler {
        void onAlarmButtonPressed();

        void onStartPressed();

        void onReminderPressed();

        void onDialogCancel();
    }

    /** Told which notifications the user chose for a connection. */
    public interface NavigateOptionsListener {
        void onOptionsChosen(boolean notifyExpiration, boolean notifyConnection);
    }

    private final AlertDialog dialog;

    public NavigateOptionsDialog(Activity activity, Context context, int titleRes, boolean showPushButton,
                                 boolean showReminderButton, NavigationDialogClickHandler handler) {
        // Labels and actions are added in step, so the tapped index picks the matching action. For
        // example, with push hidden and reminder shown, index 1 is the reminder.
        final List<Runnable> actions = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        labels.add(context.getText(R.string.haf_navigate_option_save));
        actions.add(handler::onStartPressed);
        if (showPushButton) {
            labels.add(context.getText(R.string.haf_navigate_option_push));
            actions.add(handler::onAlarmButtonPressed);
        }
        if (showReminderButton) {
            labels.add(context.getText(R.string.haf_navigate_option_reminder));
            actions.add(handler::onReminderPressed);
        }
        // Uses the activity as the dialog's context when one is given. An item tap closes the
        // dialog without a cancel, so onDialogCancel runs only on back or outside taps.
        dialog = new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle(titleRes)
                .setItems(labels.toArray(new CharSequence[0]), (d, which) -> actions.get(which).run())
                .setOnCancelListener(d -> handler.onDialogCancel())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
