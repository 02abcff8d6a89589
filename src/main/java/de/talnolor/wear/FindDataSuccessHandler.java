/*
 * Scans all data items returned by the query for one whose URI path equals the wanted path. It
 * reports the first match through onResult, or error code 2 when none matches, and then releases
 * the buffer.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;

class FindDataSuccessHandler implements OnSuccessListener<DataItemBuffer> {
    final WearManager manager;
    final String path;
    final WearManager.ResultCallback callback;

    FindDataSuccessHandler(WearManager manager, String path, WearManager.ResultCallback callback) {
        this.manager = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onSuccess(DataItemBuffer dataItems) {
        DataItem item = null;
        for (DataItem data : dataItems) {
            // The item == null check stops later matches from being reported. For example, two
            // items with path /config from different nodes give only one callback.
            if (data.getUri().getPath().equals(path) && item == null) {
                item = data;
                if (callback != null) {
                    callback.onResult(item);
                }
            }
        }
        if (callback != null && item == null) {
            callback.onError(2);
        }
        // Release comes after the callbacks, so a callback that needs the item afterwards should
        // freeze it while it runs.
        dataItems.release();
    }
}
