package de.talnolor.app.startup;

import android.app.Activity;

import androidx.appcompat.app.m;

import de.talnolor.common.R;

/**
 * Shows a progress dialog for the location prefetch.
 */
class LocationPrefetchDialogTask implements Runnable {

    final LocationPrefetchTask owner;
    final Activity activity;

    LocationPrefetchDialogTask(LocationPrefetchTask owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog cannot be cancelled, so it stays until the task dismisses it.
        m.a builder = new m.a(activity)
                .a(activity.getString(R.string.haf_history_update_title))
                .b(R.string.haf_history_update_text)
                .a(false)
                .a(new OnDismissTaskListener(this));

        // Stored on the owner so the dismiss runnable can close it later.
        owner.dialog = builder.b();
        owner.dialog.show();
    }
}
