/*
 * Delivers the channel input stream to the callback, which then owns the stream and must close it,
 * as ChannelReader does. A null callback would throw here.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.InputStream;

class OpenInputSuccessForwarder implements OnSuccessListener<InputStream> {
    final WearManager manager;
    final WearManager.ResultCallback callback;

    OpenInputSuccessForwarder(WearManager manager, WearManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(InputStream result) {
        callback.onResult(result);
    }
}
