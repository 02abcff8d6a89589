/*
 * Passes the number of data items deleted by WearManager.setUriSync to the callback. The call is
 * made only when a callback was given, and a count of zero still counts as success.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

class UriSyncSuccessForwarder implements OnSuccessListener<Integer> {
    final WearManager manager;
    final WearManager.ResultCallback callback;

    UriSyncSuccessForwarder(WearManager manager, WearManager.ResultCallback callback) {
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
