/*
 * Starts QRScanActivity with the "de.talnolor.actions.QRCODE" intent and passes it permission
 * results for request code 111. It checks that the activity finishes both after an explicit camera
 * denial and after empty result arrays.
 */
package de.talnolor.qrscanner;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRScanActivityTest {

    /**
     * setup() drives the activity through create, start and resume, so it has already asked for
     * the permission before the result is delivered.
     */
    private static QRScanActivity startScanner() {
        // without the camera permission the scanner asks for it and waits
        return Robolectric.buildActivity(QRScanActivity.class, new Intent("de.talnolor.actions.QRCODE"))
                .setup().get();
    }

    @Test
    public void scannerEndsWhenTheCameraIsRefused() {
        QRScanActivity denied = startScanner();
        denied.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        // a cancelled request delivers empty arrays
        QRScanActivity cancelled = startScanner();
        cancelled.onRequestPermissionsResult(111, new String[0], new int[0]);
        assertTrue(cancelled.isFinishing());
    }
}
