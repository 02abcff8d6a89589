/*
 * Builds and shows the history update dialog on the UI thread and stores it in the owning
 * HistorySyncTask, so the task can dismiss it later. The show listener starts the check thread
 * only once the dialog is visible, and the dismiss listener continues startup. Nothing is shown
 * once the activity is gone.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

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
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.haf_history_update_title))
                .setMessage(activity.getString(R.string.haf_history_update_text))
                .setNeutralButton(R.string.haf_cancel, new HistoryUpdateCancelListener(this))
                .setOnDismissListener(new HistoryUpdateDismissListener(this));

        owner.dialog = builder.create();
        owner.dialog.setOnShowListener(new HistoryUpdateShowListener(this));
        owner.dialog.show();
    }
}
