/*
 * Forwards both the end and the cancellation of a camera animation to the same MapUpdateListener.
 * Listeners see one onUpdate call either way.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.GoogleMap;

class GoogleCancelCallback implements GoogleMap.CancelableCallback {

    final GoogleCameraCallback cameraCallback;

    GoogleCancelCallback(GoogleCameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    @Override
    public void onFinish() {
        cameraCallback.updateListener.onUpdate();
    }

    @Override
    public void onCancel() {
        cameraCallback.updateListener.onUpdate();
    }
}
