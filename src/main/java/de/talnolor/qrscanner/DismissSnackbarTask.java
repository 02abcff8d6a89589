/*
 * Hides the activity's current snackbar, if any, and clears the field so that a later invalid-code
 * notice can be shown again.
 */
package de.talnolor.qrscanner;

class DismissSnackbarTask implements Runnable {
    final QRScanActivity activity;

    DismissSnackbarTask(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.snackbar != null) {
            activity.snackbar.dismiss();
            activity.snackbar = null;
        }
    }
}
