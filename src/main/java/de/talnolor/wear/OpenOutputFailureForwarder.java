/*
 * Maps a failure to get a channel's output stream to error code 1. The callback is called without
 * a null check, so it must be set.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnFailureListener;

class OpenOutputFailureForwarder implements OnFailureListener {
    final WearManager manager;
    final WearManager.ResultCallback callback;

    OpenOutputFailureForwarder(WearManager manager, WearManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onError(1);
    }
}
