/*
 * Callback that receives either a captured bitmap or a failure notice.
 */
package de.talnolor.utils;

import android.graphics.Bitmap;

public interface ImageCaptureCallback {

    void onImageReady(Bitmap image);

    void onFailed();
}
