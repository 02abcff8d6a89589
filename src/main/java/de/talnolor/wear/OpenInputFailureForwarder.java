/*
 * Maps a failure to get a channel's input stream to error code 1. The callback is called without a
 * null check, so it must be set.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnFailureListener;

class OpenInputFailureForwarder implements OnFailureListener {
    final WearManager manager;
    final WearManager.ResultCallback callback;

    OpenInputFailureForwarder(WearManager manager, WearManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onError(1);
    }
}
