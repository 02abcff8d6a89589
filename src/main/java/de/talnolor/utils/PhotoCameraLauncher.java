/*
 * Opens a system picker for images and gets its result through the host's activity result
 * listeners. launch registers this object and starts the picker. onActivityResult then unregisters
 * it, decodes the picked URI into a bitmap, masks it when an overlay is set, and reports either
 * onImageReady or onFailed.
 */
package de.talnolor.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.ScreenNavigator;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick a photo from the gallery; the picked image is masked with the overlay, if
 * one is set, and handed to the callback.
 */
public class PhotoCameraLauncher implements ActivityResultListener {
    /**
     * Request code matched in onActivityResult; results with other codes reaching the host are
     * ignored.
     */
    static final int REQUEST_PICK_IMAGE = 98;

    private final Activity activity;
    private final ActivityResultHost activityHost;
    private final ScreenNavigator navigator;
    private final ImageCaptureCallback callback;
    private Drawable overlay;

    public PhotoCameraLauncher(Activity activity, ActivityResultHost activityHost, ScreenNavigator navigator, ImageCaptureCallback callback) {
        this.activity = activity;
        this.activityHost = activityHost;
        this.navigator = navigator;
        this.callback = callback;
    }

    public PhotoCameraLauncher setOverlayResource(int drawableRes) {
        // The overlay is read only when a result arrives; returns this so calls can be chained.
        overlay = ContextCompat.getDrawable(activity, drawableRes);
        return this;
    }

    public void launch() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // When no app handles the intent, onFailed fires at once and no listener is registered.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onFailed();
            return;
        }
        activityHost.addActivityResultListener(this);
        activityHost.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // Removed before the outcome is checked, so a cancelled or failed pick does not leave the
        // listener registered.
        activityHost.removeActivityResultListener(this);
        if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel is silent: neither callback fires.
            return;
        }
        // Any result code other than OK, or a result without data, counts as a failure.
        Bitmap bitmap = resultCode == Activity.RESULT_OK && data != null ? decode(data.getData()) : null;
        if (bitmap == null) {
            callback.onFailed();
            return;
        }
        if (overlay != null) {
            bitmap = DrawableUtils.maskBitmap(bitmap, DrawableUtils.toBitmap(overlay));
        }
        callback.onImageReady(bitmap);
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for content it cannot decode as an image, which ends in
            // onFailed.
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
