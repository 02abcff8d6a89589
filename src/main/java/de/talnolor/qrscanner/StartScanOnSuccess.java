/*
 * Builds the detector and camera source once the required services are ready, which starts the
 * scan.
 */
package de.talnolor.qrscanner;

import com.google.android.gms.tasks.OnSuccessListener;

class StartScanOnSuccess implements OnSuccessListener<Void> {
    final QRScanActivity activity;

    StartScanOnSuccess(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
        activity.createCameraSource();
    }
}
