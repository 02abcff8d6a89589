/*
 * Finishes the scan activity when making the required services available fails, so the scan never
 * starts without them.
 */
package de.talnolor.qrscanner;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class FinishOnFailure implements OnFailureListener {
    final QRScanActivity activity;

    FinishOnFailure(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        activity.finish();
    }
}
