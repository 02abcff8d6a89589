/*
 * Builds and shows the indeterminate wait dialog for a LocationFetcher and stores it in the
 * fetcher's progressDialog field, where hideProgress can reach it.
 */
package de.talnolor.utils;

import android.app.ProgressDialog;

import de.talnolor.common.R;

class ShowProgressTask implements Runnable {
    final LocationFetcher owner;

    ShowProgressTask(LocationFetcher locationFetcher) {
        owner = locationFetcher;
    }

    @Override
    public void run() {
        // Nothing is shown after cancellation or when setShowProgressDialog(false) was called.
        if (!owner.cancelled && owner.showProgressDialog) {
            // Any earlier dialog is hidden before the field is overwritten.
            owner.hideProgress();
            owner.progressDialog = new ProgressDialog(owner.activity);
            owner.progressDialog.setIndeterminate(true);
            owner.progressDialog.setTitle(R.string.haf_gps_wait_title);
            owner.progressDialog.setMessage(owner.activity.getText(R.string.haf_gps_wait_message));
            // Back press or an outside touch cancels the dialog, which ends the whole fetch
            // through ProgressCancelListener.
            owner.progressDialog.setCancelable(true);
            owner.progressDialog.setCanceledOnTouchOutside(true);
            owner.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            owner.progressDialog.show();
        }
    }
}
