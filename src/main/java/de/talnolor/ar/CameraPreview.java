/*
 * Surface view that shows the camera preview. It opens the camera when the surface is created,
 * sizes and starts the preview when the surface changes and releases the camera when the surface
 * is destroyed. Errors opening the camera are reported through the activity.
 */
package de.talnolor.ar;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CameraPreview extends SurfaceView implements
        SurfaceHolder.Callback {

    Camera camera;
    ARActivity activity;
    SurfaceHolder holder;

    /**
     * This constructor sets no activity or holder callback, so no camera is ever opened through
     * it.
     */
    public CameraPreview(Context context) {
        super(context);
    }

    /**
     * Creates new CameraPreview and initializes its Surface
     *
     * @param con which must be instance of ARActivity
     */
    public CameraPreview(ARActivity con) {
        super(con);
        activity = con;
        holder = getHolder();
        // Registers this view so the surface lifecycle callbacks below drive the camera.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception exception) {
            Log.e("TALNOLOR LOG", "error", exception);

            // Released on failure so the device camera is not left locked; null camera makes
            // surfaceChanged skip the preview.
            if (camera != null) {
                camera.release();
            }
            camera = null;

            activity.showCameraError();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            // Clears any preview callback before release so nothing is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // Nothing to configure when opening failed or the surface was already destroyed.
        if (camera == null) {
            return;
        }

        Camera.Parameters cameraParams = camera.getParameters();
        Camera.Size previewSize = findBestPreviewSize(cameraParams.getSupportedPreviewSizes(), width, height);

        // Null when the camera lists no supported sizes, in which case the preview is never
        // started.
        if (previewSize == null) {
            return;
        }

        cameraParams.setPreviewSize(previewSize.width, previewSize.height);
        camera.setParameters(cameraParams);
        camera.startPreview();
    }

    /**
     * Picks the supported size that fits within the preferred width and height with the least
     * leftover width plus height; for 800x480, 640x480 leaves 160, 720x480 leaves 80 and 800x600
     * does not fit, so 720x480 wins.
     */
    private Camera.Size findBestPreviewSize(List<Camera.Size> previewSizes, int prefWidth, int prefHeight) {
        Camera.Size bestPreviewSize = null;
        int sizeDelta = Integer.MAX_VALUE;

        if (previewSizes != null) {
            for (Camera.Size previewSize : previewSizes) {
                final int diffX = prefWidth - previewSize.width;
                final int diffY = prefHeight - previewSize.height;

                if ((diffX >= 0) && (diffY >= 0)) {
                    final int delta = diffX + diffY;

                    if (delta < sizeDelta) {
                        bestPreviewSize = previewSize;
                        sizeDelta = delta;
                    }
                }
            }

            // When no size fits, the first supported size is used even though it exceeds the
            // surface.
            if ((bestPreviewSize == null) && (previewSizes.size() > 0)) {
                bestPreviewSize = previewSizes.get(0);
            }
        }

        return bestPreviewSize;
    }

    /**
     * Same teardown as surfaceDestroyed; a second call does nothing because camera is already
     * null.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

}
