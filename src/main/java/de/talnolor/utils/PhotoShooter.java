/*
 * Takes a photo through an external camera app into a fixed cache file shared via FileProvider.
 * The photo is then decoded downsampled toward a target size, rotated per its EXIF orientation,
 * optionally masked with an overlay drawable, and handed to an ImageCaptureCallback. startCapture
 * launches directly and, on SecurityException, requests camera permission so
 * PermissionGrantListener can retry. launchCamera registers the instance as an activity-result
 * listener, and it unregisters when request code 99 comes back. Errors go to onFailed; a cancelled
 * capture produces no callback.
 */
package de.talnolor.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.permission.CameraPermissionSource;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.app.permission.PermissionRequester;

import java.io.File;
import java.io.IOException;

public class PhotoShooter implements ActivityResultListener {

    private final Context context;
    private final ActivityResultHost activityHost;
    private final PermissionRequestHost permissionRequester;
    private final int targetWidth;
    private final int targetHeight;

    private ImageCaptureCallback callback;
    private Drawable overlay;

    public PhotoShooter(Context context, PermissionRequestHost permissionRequester, ActivityResultHost activityHost, ImageCaptureCallback callback, int targetWidth, int targetHeight) {
        this.context = context;
        this.permissionRequester = permissionRequester;
        this.activityHost = activityHost;
        this.callback = callback;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public PhotoShooter(Context context, PermissionRequestHost permissionRequester, ActivityResultHost activityHost, ImageCaptureCallback callback, Drawable capturedDrawableTemplateForCalculation) {
        // The target size comes from the drawable's intrinsic size, and the drawable is kept as
        // the mask applied after decoding.
        this(context, permissionRequester, activityHost, callback, capturedDrawableTemplateForCalculation.getIntrinsicWidth(), capturedDrawableTemplateForCalculation.getIntrinsicHeight());
        overlay = capturedDrawableTemplateForCalculation;
    }

    /**
     * Package-private so PermissionGrantListener can call it after permission is granted.
     */
    final void launchCamera() {
        activityHost.addActivityResultListener(this);
        File captureFile = getCaptureFile();
        if (captureFile == null) {
            callback.onFailed();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app receives a content URI for the capture file. The ClipData carries the
        // same URI so the read and write grant flags cover it.
        Uri capturedContentUri = FileProvider.getUriForFile(context, AppUtils.getFileProviderAuthority(context), captureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedContentUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri(null, capturedContentUri));
        // If no activity can handle the capture intent, the failure is reported instead of
        // starting one.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            callback.onFailed();
            return;
        }
        activityHost.startActivityForResult(intent, 99);
    }

    public void startCapture() {
        try {
            launchCamera();
        } catch (SecurityException e) {
            CameraPermissionSource source = new CameraPermissionSource(context);
            PermissionRequester captureRequest = new PermissionRequester(permissionRequester, source, null, new PermissionGrantListener(this));

            captureRequest.start();
        }
    }

    /**
     * Every capture uses the same path, so a new photo overwrites the previous one. The result is
     * null only when the directory is missing and cannot be created.
     */
    private File getCaptureFile() {
        File cacheDir = new File(context.getCacheDir(), "sharedCache");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }

        return new File(cacheDir, "camera_import.jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, and the listener stays registered for them.
        if (requestCode == 99) {
            activityHost.removeActivityResultListener(this);
        } else {
            return;
        }
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. Cancelling reaches neither callback method,
        // while any other code counts as a failure.
        if (resultCode == -1) {
            File cameraFile = getCaptureFile();
            if (cameraFile == null) {
                callback.onFailed();
                return;
            }
            Bitmap bitmap = decodeScaledBitmap(cameraFile);
            if (bitmap == null) {
                callback.onFailed();
            } else {
                bitmap = applyExifRotation(cameraFile, bitmap);
                bitmap = applyOverlay(bitmap);
                // The file is deleted only after decoding, since the bitmap then lives in memory.
                cameraFile.delete();
                callback.onImageReady(bitmap);
            }
        } else if (resultCode != 0) {
            callback.onFailed();
        }
    }

    private Bitmap applyExifRotation(File path, Bitmap bitmap) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path.getAbsolutePath());
        } catch (IOException e) {
            Log.e("PhotoShooter", "Cannot read exif data", e);
            // When the EXIF data cannot be read the bitmap is returned unrotated.
            return bitmap;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Only 90, 180 and 270 degree rotations are applied; flip and transpose orientations are
        // returned unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateBitmap(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateBitmap(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateBitmap(bitmap, 270);
                break;
        }
        return bitmap;
    }

    private Bitmap applyOverlay(Bitmap bitmap) {
        if (overlay != null) {
            bitmap = DrawableUtils.maskBitmap(bitmap, DrawableUtils.toBitmap(overlay));
        }
        return bitmap;
    }

    private Bitmap decodeScaledBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options, targetHeight, targetWidth);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Doubles the sample size while half of each dimension, divided by it, still meets the target.
     * Example: a 4000x3000 photo with a 500x400 target goes from 1 to 2 to 4 and stops, because
     * 1500/4=375 is below 400. The decoded 1000x750 stays at least the target size.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqHeight, int reqWidth) {
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;

        while ((height / 2) / inSampleSize >= reqHeight
                && (width / 2) / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

}
