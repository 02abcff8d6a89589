/*
 * Routes pause and resume sync events to the page's UI thread. Start shows the progress dialog,
 * error dismisses it with a toast, and success dismisses it and stores the trip. Each runnable
 * reads the page, dialog and flag from this object.
 */
package de.talnolor.ui.planner.request;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;

class PushProgressCallback implements SyncCallback {
    final ConnectionOverviewPage owner;
    final ProgressDialog progressDialog;
    /**
     * Selects the progress message and becomes the trip's canceled flag on success.
     */
    final boolean pauseToday;

    PushProgressCallback(ConnectionOverviewPage page, ProgressDialog dialog, boolean pause) {
        owner = page;
        progressDialog = dialog;
        pauseToday = pause;
    }

    @Override
    public void onStart() {
        owner.runOnUiThread(new ShowProgressRunnable(this));
    }

    @Override
    public void onError(String msg) {
        this.owner.runOnUiThread(new ShowErrorRunnable(this, msg));
    }

    @Override
    public void onSuccess() {
        this.owner.runOnUiThread(new DismissProgressRunnable(this));
    }
}
