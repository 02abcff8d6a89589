package de.talnolor.app.startup;

import android.app.Activity;

import androidx.appcompat.app.m;

import de.talnolor.common.R;

/**
 * Builds and shows the history update dialog on the UI thread.
 */
class HistoryUpdateDialogTask implements Runnable {

    final HistorySyncTask owner;

    HistoryUpdateDialogTask(HistorySyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Activity activity = owner.getActivity();
        if (activity == null) {
            return;
        }
        // Cancel only dismisses; the dismiss listener does the actual continuation.
        m.a builder = new m.a(activity)
                .a(activity.getString(R.string.haf_history_update_title))
                .b(activity.getString(R.string.haf_history_update_text))
                .c(R.string.haf_cancel, new HistoryUpdateCancelListener(this))
                .a(new HistoryUpdateDismissListener(this));

        owner.dialog = builder.b();
        // The check thread starts only once the dialog is visible, so a finished check can always
        // dismiss it.
        owner.dialog.setOnShowListener(new HistoryUpdateShowListener(this));
        owner.dialog.show();
    }
}
