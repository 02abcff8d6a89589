/*
 * Follows one region save request: it shows the progress dialog on start and dismisses it on error
 * or success. On error it then shows an error toast, and on success it replaces the region screen
 * with the screen it was opened from.
 */
package de.talnolor.ui.notification.push;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.utils.AppUtils;

class PushRequestCallback implements SyncCallback {
    final RegionPushScreen.SaveClickListener owner;

    final ProgressDialog progressDialog;

    PushRequestCallback(RegionPushScreen.SaveClickListener saveClickListener, ProgressDialog progressDialog) {
        this.owner = saveClickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStart() {
        // The dialog is shown from the UI thread through ShowProgressRunnable, which also sets the
        // dialog message.
        AppUtils.runOnUiThread(new ShowProgressRunnable(this));
    }

    @Override
    public void onError(String result) {
        progressDialog.dismiss();
        // The result string is not passed on, so the user only sees the fixed push error message.
        AppUtils.runOnUiThread(new PushErrorRunnable(this));
    }

    @Override
    public void onSuccess() {
        progressDialog.dismiss();
        owner.screen.talnolorContext.getNavigator().replaceAt(owner.screen.previousScreen, null, 9);
    }
}
