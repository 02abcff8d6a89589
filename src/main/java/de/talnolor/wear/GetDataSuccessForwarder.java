/*
 * Passes the DataItem stored by WearManager.putDataItem(PutDataMapRequest, ...) to the callback.
 * It skips the call when no callback was given, so the store still happens without a listener.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataItem;

class GetDataSuccessForwarder implements OnSuccessListener<DataItem> {
    final WearManager manager;
    final WearManager.ResultCallback callback;

    GetDataSuccessForwarder(WearManager manager, WearManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(DataItem data) {
        if (callback != null) {
            callback.onResult(data);
        }
    }
}
