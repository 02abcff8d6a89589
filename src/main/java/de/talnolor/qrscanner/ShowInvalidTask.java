/*
 * Shows an indefinite snackbar on the camera preview that reports an unusable code.
 */
package de.talnolor.qrscanner;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.qrscanner.play.R;

class ShowInvalidTask implements Runnable {
    final QRScanActivity activity;

    ShowInvalidTask(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An already showing snackbar is kept, so repeated posts produce one notice until the
        // dismiss task clears the field.
        if (activity.snackbar == null) {
            activity.snackbar = Snackbar.make(activity.cameraPreview, R.string.haf_qr_invalid, Snackbar.LENGTH_INDEFINITE);
            activity.snackbar.show();
        }
    }
}
