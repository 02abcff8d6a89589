/*
 * Starts a camera source on a preview surface only after both the source has been attached and the
 * surface exists, in whichever order they arrive. It stops the source when the surface is
 * destroyed. The source and holder fields are shared between the synchronized callbacks, which is
 * what makes that ordering check consistent.
 */
package de.talnolor.qrscanner;

import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

class CameraSourceAttacher implements SurfaceHolder.Callback {
    private CameraSource cameraSource;
    private SurfaceHolder holder;

    /**
     * A second attach throws, so each instance serves exactly one camera source for its lifetime.
     */
    public synchronized void attach(CameraSource cameraSource) {
        if (this.cameraSource == null) {
            this.cameraSource = cameraSource;
            startCamera();
        } else {
            throw new IllegalStateException("Camera already attached");
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startCamera();
    }

    private void startCamera() {
        try {
            if (cameraSource != null && holder != null) {
                cameraSource.start(holder);
            }
        } catch (IOException|SecurityException e) {
            Log.e("CameraSourceAttacher", "Camera error", e);
        }
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
