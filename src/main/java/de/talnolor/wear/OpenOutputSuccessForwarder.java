/*
 * Delivers the channel output stream to the callback, which owns and closes it, as ChannelWriter
 * does. The constructor's output parameter is the callback, not a stream.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.OutputStream;

class OpenOutputSuccessForwarder implements OnSuccessListener<OutputStream> {
    final WearManager manager;
    final WearManager.ResultCallback callback;

    OpenOutputSuccessForwarder(WearManager manager, WearManager.ResultCallback output) {
        this.manager = manager;
        callback = output;
    }

    @Override
    public void onSuccess(OutputStream output) {
        callback.onResult(output);
    }
}
