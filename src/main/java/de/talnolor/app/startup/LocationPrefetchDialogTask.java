/*
 * Shows the prefetch dialog on the UI thread. setCancelable(false) keeps back presses and outside
 * touches from closing it, so it stays until the prefetch dismisses it through the dialog field of
 * the owning LocationPrefetchTask.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

class LocationPrefetchDialogTask implements Runnable {

    final LocationPrefetchTask owner;
    final Activity activity;

    LocationPrefetchDialogTask(LocationPrefetchTask owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.haf_history_update_title))
                .setMessage(R.string.haf_history_update_text)
                .setCancelable(false)
                .setOnDismissListener(new OnDismissTaskListener(this));

        owner.dialog = builder.create();
        owner.dialog.show();
    }
}
