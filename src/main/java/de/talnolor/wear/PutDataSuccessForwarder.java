/*
 * Passes the Integer from a successful message send, which MessageClient uses as the request id,
 * to the callback. The call is made only when a callback was given.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

class PutDataSuccessForwarder implements OnSuccessListener<Integer> {
    final WearManager manager;
    final WearManager.ResultCallback callback;

    PutDataSuccessForwarder(WearManager manager, WearManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Integer result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
