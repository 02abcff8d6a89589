/*
 * Shows a short success snackbar on the previous screen after a trip reminder is saved, and does
 * nothing when that screen has no view.
 */
package de.talnolor.ui.notification.push;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.common.R;

class SuccessSnackbarRunnable implements Runnable {
    final ReminderScreen.SaveReminderClickListener owner;

    SuccessSnackbarRunnable(ReminderScreen.SaveReminderClickListener saveReminderClickListener) {
        this.owner = saveReminderClickListener;
    }

    @Override
    public void run() {
        if (owner.screen.previousScreen.getView() != null) {
            Snackbar.make(owner.screen.previousScreen.getView(), R.string.haf_push_setup_success,
                    Snackbar.LENGTH_SHORT).show();
        }
    }
}
