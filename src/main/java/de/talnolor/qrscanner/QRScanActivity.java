package de.talnolor.qrscanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.snackbar.Snackbar;

import de.talnolor.qrscanner.play.R;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Barcode scan Activity, capable of detecting QR codes.
 */

public class QRScanActivity extends AppCompatActivity {
    SurfaceView cameraPreview;
    private CameraSourceAttacher attacher;
    private Pattern qrPattern;
    Snackbar snackbar;
    private Handler handler;
    private Runnable showInvalidTask = new ShowInvalidTask(this);
    private Runnable dismissSnackbarTask = new DismissSnackbarTask(this);

    @Override
    protected void onCreate(@Nullable Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.activity_qrscan);

        handler = new Handler();
        // A null extra means no pattern, so every detected QR code is accepted.
        qrPattern = (Pattern) getIntent().getSerializableExtra("de.talnolor.extras.PATTERN");
        cameraPreview = (SurfaceView) findViewById(R.id.camera_preview);

        // prepare the CameraSource
        attacher = new CameraSourceAttacher();
        // The callback is registered before any camera source exists; the camera starts only once
        // both the surface and the source are present, in whichever order they arrive.
        cameraPreview.getHolder().addCallback(attacher);

        // check for and request camera permission
        if (checkCameraPermission())
            checkPlayServices();
    }

    /**
     * Returns true only when the camera permission is already held. Otherwise it requests it and
     * returns false, and the scan continues in onRequestPermissionsResult.
     */
    private boolean checkCameraPermission() {
        // check for camera permissions and request them if necessary.
        if (ContextCompat.checkSelfPermission(QRScanActivity.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // permission already granted, begin the scan
            return true;
        } else {
            // we need permission. Request this
            ActivityCompat.requestPermissions(QRScanActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    111);
            return false;
        }
    }

    /**
     * Receives the reply from our request for camera permission.
     *
     * @param requestCode  The request code we passed when issuing the request
     * @param permissions  the list of requested permissions
     * @param grantResults the response from the system for these permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 111 must match the request code passed in checkCameraPermission; other codes go to the
        // superclass.
        if (requestCode == 111) {
            // The permission is looked up by name rather than by position. A cancelled request can
            // deliver empty arrays, giving index -1, which finishes the activity.
            int cameraPermissionIndex = Arrays.asList(permissions).indexOf(Manifest.permission.CAMERA);
            if (cameraPermissionIndex >= 0 && grantResults[cameraPermissionIndex] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // permission had been granted
                checkPlayServices();
            } else {
                // no permission!
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Camera setup starts only after Play Services are confirmed available; on failure the
     * activity finishes without a result.
     */
    private void checkPlayServices() {
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                .addOnFailureListener(this, new FinishOnFailure(this))
                .addOnSuccessListener(this, new StartScanOnSuccess(this));
    }

    /**
     * Called from the Play Services success listener. attach throws IllegalStateException if a
     * source is already attached, so this must run at most once per attacher.
     */
    final void createCameraSource() {
        // create the actual detector
        BarcodeDetector qrDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();

        // A non-operational detector is only logged; scanning continues and will find nothing
        // until its dependencies are available.
        if (!qrDetector.isOperational()) {
            Log.w("QRScanActivity", "Detector dependencies are not yet available.");
        }
        qrDetector.setProcessor(new DetectionResultProcessor());
        CameraSource cameraSource = new CameraSource.Builder(getApplicationContext(), qrDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(640, 480)
                .setAutoFocusEnabled(true)
                .setRequestedFps(15.0f)
                .build();

        // and pass it to our attacher to take care of the rest when the surface is created.
        attacher.attach(cameraSource);
    }

    /**
     * Processes the results of a single barcode detection.
     */
    private class DetectionResultProcessor implements Detector.Processor<Barcode> {
        @Override
        public void receiveDetections(Detector.Detections<Barcode> detectionResults) {
            // Runs on the detector's thread, so UI work is posted to the handler, which was
            // created on the main thread in onCreate.
            final SparseArray<Barcode> detectedBarcodes = detectionResults.getDetectedItems();
            String detectionMessage = "QR-Codes detected!: " + detectedBarcodes;
            boolean success = false;
            for (int i = 0; i < detectedBarcodes.size(); i++) {
                Barcode code = detectedBarcodes.valueAt(i);
                // The pattern must match the whole value, not just a substring. The first code
                // that passes wins and any others are ignored.
                if (qrPattern != null && !qrPattern.matcher(code.rawValue).matches()) {
                    continue;
                }
                // success! we found a matching code. Return the result via activity result, then finish.
                setResult(Activity.RESULT_OK, new Intent().putExtra("de.talnolor.extras.QR_CODE", code.rawValue));
                finish();
                success = true;
                break;
            }

            // Any frame that has codes but no match replaces all pending tasks, including a queued
            // dismissal, so the warning stays visible. Empty frames queue a dismissal 500 ms
            // later.
            if (detectedBarcodes.size() > 0 && !success) {
                // We have detected some barcodes but none of them were useful. Trigger an info
                // that this is invalid. Make sure not to display multiple invalid actions.
                handler.removeCallbacksAndMessages(null);
                handler.post(showInvalidTask);
            } else {
                // remove the snackbar if there is one, after a short delay rather than immediately.
                handler.postDelayed(dismissSnackbarTask, 500);
            }
        }

        @Override
        public void release() {
        }
    }
}
