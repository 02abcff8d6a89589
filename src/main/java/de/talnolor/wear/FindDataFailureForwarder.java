/*
 * Reports a failed data item query to the callback as error code 1 and drops the exception. It
 * stays silent when no callback was given.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnFailureListener;

class FindDataFailureForwarder implements OnFailureListener {
    final WearManager manager;
    final WearManager.ResultCallback callback;

    FindDataFailureForwarder(WearManager manager, WearManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) {
            callback.onError(1);
        }
    }
}
